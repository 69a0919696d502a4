/*
 * Phone-book entry identified by its provider contact id. getPhotoUri and getThumbnailUri are
 * derived from that numeric id. refresh reloads the numbers and the name by querying the phone
 * rows of that id.
 */
package com.evranix.models.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A phone-book contact: id, name, photo and its numbers or SIP addresses (refreshed from the provider). */
public class Contact implements Serializable {
    private final String id;
    private String name;
    private final List<String> numbersOrAddresses = new ArrayList<>();

    public Contact(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() { return id; }
    public String getName() { return name; }

    public Uri getPhotoUri() {
        // DISPLAY_PHOTO gives the full-size photo, while CONTENT_DIRECTORY below gives the
        // thumbnail.
        return Uri.withAppendedPath(uri(), ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
    }

    public Uri getThumbnailUri() {
        return Uri.withAppendedPath(uri(), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    private Uri uri() {
        // The id must be numeric; otherwise Long.parseLong throws NumberFormatException.
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
    }

    public Iterable<String> getNumbersOrAddresses() { return numbersOrAddresses; }

    public void refresh(ContentResolver resolver) {
        // Cleared first, so a null cursor leaves the contact with no numbers.
        numbersOrAddresses.clear();
        Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
        if (c == null) return;
        while (c.moveToNext()) {
            numbersOrAddresses.add(c.getString(0));
            // Every row repeats the display name, so the name ends as that of the last row.
            name = c.getString(1);
        }
        c.close();
    }
}
