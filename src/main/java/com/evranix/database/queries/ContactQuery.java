/*
 * Moves contact records between ContactAPI objects and the contact table through one shared
 * instance. Each method builds a new DBClass on the application context, opens it, does one insert
 * or lookup, then closes it. Exceptions are caught inside every method, so a failure shows up as a
 * no-op or a null result rather than a thrown error. A single-contact add also registers the
 * contact with ChatContactManager before writing it to the database.
 */
package com.evranix.database.queries;

import android.database.Cursor;
import android.util.Log;

import com.evranix.applicationmain.Gobal;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;

import java.util.List;

public class ContactQuery implements DBClass.ContactTBL {

	/**
	 * Created eagerly; with the private constructor below, instance() is the only way to obtain
	 * it.
	 */
	private static ContactQuery contactQuery = new ContactQuery();

        final String TAG = "ContactQuery";

	private ContactQuery() {
	}

	public static ContactQuery instance() {
		return contactQuery;
	}

	/**
	 * Adding Single Contact details into the database
	 * 
	 * @param contact
	 *            -- ContactAPI
	 */
	public void addContacttoDB(ContactAPI contact) {
		if (contact == null) {
			return;
		}
		// The in-memory list is updated before the database work, so it keeps the contact even if
		// the insert below fails.
		ChatContactManager.getInstance().addAllContactList(contact);
		DBClass dbClass = new DBClass(Gobal.getAppContext());
		try {
			dbClass.open();
			// Only this single-insert path calls CreateDataBase after open.
			dbClass.CreateDataBase();
			dbClass.insertSingleContact(contact);
		} catch (Exception ex) {
			Utils.e(TAG," exception -- "+ ex.getMessage());
		} finally {
			// The close has its own catch so that a failure while closing is not thrown out of the
			// finally block.
			try{
			dbClass.close();
			}
			catch(Exception e)
			{
				Log.d("FriendzChat", "Error");
			}
		}
	}

	/**
	 * Adding List of contact details into the database
	 * 
	 * @param contacts
	 */
	public void addBundleContact(List<ContactAPI> contacts) {
		// A null or empty list returns before any database connection is opened.
		if ((contacts == null) || (contacts.size() == 0)) {
			return;
		}
		DBClass dbClass = new DBClass(Gobal.getAppContext());
		try {
			dbClass.open();
			dbClass.insertBlukContacts(contacts);
			dbClass.close();
		} catch (Exception ex) {
			Utils.e(TAG," exception -- "+ ex.getMessage());
		}
	}

	/**
	 * Getting Contact detail from the database
	 * 
	 * @param imsi
	 *            -- String
	 * @return -- ContactAPI
	 */
	public ContactAPI getContactfromDB(String imsi) {
		if (imsi == null) {
			return null;
		}
		ContactAPI contacts = null;
		DBClass dbClass = new DBClass(Gobal.getAppContext());
		try {
			dbClass.open();
			String name, chatId, image, age, city, gender, tagline;
			int fflag, login, featured, isBlock;
			Cursor cursor = dbClass.fetchContact(imsi);

			// When cursorCheck rejects the cursor, contacts stays null and the caller gets null
			// for an unknown key.
			if (dbClass.cursorCheck(cursor)) {
				imsi = dbClass.getColummnValue(cursor, "imsi");
				chatId = dbClass.getColummnValue(cursor, "chat_id");
				name = dbClass.getColummnValue(cursor, "name");
				image = dbClass.getColummnValue(cursor, "image");
				fflag = dbClass.getIntColummnValue(cursor, "isfav");
				login = dbClass.getIntColummnValue(cursor, "islogin");
				age = dbClass.getColummnValue(cursor, "age");
				city = dbClass.getColummnValue(cursor, "place");
				gender = dbClass.getColummnValue(cursor, "gender");
				tagline = dbClass.getColummnValue(cursor, "tag_line");

				featured = dbClass.getIntColummnValue(cursor, "featured");
				isBlock = dbClass.getIntColummnValue(cursor, "isblock");

				contacts = new ContactAPI(imsi);
				contacts.setChatid(chatId);
				contacts.setName(name);
				contacts.setImage(image);
				contacts.setFFlag(fflag);
				contacts.setLogin(login);
				contacts.setAge(age);
				contacts.setCity(city);
				contacts.setGender(gender);
				contacts.setTagline(tagline);

				contacts.setFeatured(featured);
				contacts.setIsBlock(isBlock);

			}
			dbClass.close();
		} catch (Exception ex) {
			Utils.e(TAG," exception -- "+ ex.getMessage());
		}
		return contacts;
	}

	/**
	 * Returns a partial contact with only name, image, chat id and imsi set, or null when there is
	 * no match, the input is null, or the query fails.
	 */
	public ContactAPI isContactExit(String searchNumber) {
		if (searchNumber == null) {
			return null;
		}

		ContactAPI list = null;
		// A value containing the SIP domain is reduced to whatever splitSipUri returns, so the
		// lookup does not use the full URI.
		if (searchNumber.contains(Contants.SIP_DOMAIN)) {
			searchNumber = Utils.splitSipUri(searchNumber);

		}
		DBClass dbClass = new DBClass(Gobal.getAppContext());
		try {
			dbClass.open();

			Cursor cursor = dbClass.isContactExit(searchNumber);

			if (dbClass.cursorCheck(cursor)) {
				// Only the first matching row is read.
				cursor.moveToFirst();
				String name = dbClass.getColummnValue(cursor, "name");
				String image = dbClass.getColummnValue(cursor, "image");
				String chatid = dbClass.getColummnValue(cursor, "chat_id");
				String imsi = dbClass.getColummnValue(cursor, "imsi");
				list = new ContactAPI(imsi);
				list.setName(name);
				list.setImage(image);
				list.setChatid(chatid);
			}
		} catch (Exception e) {
		} finally {
			dbClass.close();
		}
		return list;

	}
}
