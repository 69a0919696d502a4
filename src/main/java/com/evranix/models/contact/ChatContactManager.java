/*
 * Process-wide contact store behind a lazy singleton. known maps each chat id to the latest
 * contact object seen. Setting or extending the discover list or the featured list also feeds
 * known. Lookups by chat id, imsi or SIP address, and swapContactWithUpdates, read only from
 * known, so a user seen in any list can be found from any screen.
 */
package com.evranix.models.contact;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evranix.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** In-memory contacts: every user seen (by chat id), the discover list and the featured list. */
public class ChatContactManager {
    private static ChatContactManager instance;
    /**
     * LinkedHashMap keeps first-insertion order; putting a contact with an existing chat id
     * replaces the value but keeps its position.
     */
    private final Map<String, ContactAPI> known = new LinkedHashMap<>();
    private List<ContactAPI> contactList = new ArrayList<>();
    private List<ContactAPI> featuredList = new ArrayList<>();
    private Context context;

    public static synchronized ChatContactManager getInstance() {
        // Synchronized so two threads cannot create two instances.
        if (instance == null) instance = new ChatContactManager();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void addAllContactList(ContactAPI contact) {
        // Ignores null contacts and contacts without a chat id; a later contact with the same chat
        // id replaces the earlier one.
        if (contact != null && contact.chatid != null) known.put(contact.chatid, contact);
    }

    public void addAllContactList(List<ContactAPI> contacts) {
        // Not synchronized as a whole, but each single add is, so another thread may see the list
        // half added.
        if (contacts != null) for (ContactAPI c : contacts) addAllContactList(c);
    }

    /** Looks a user up by chat id or imsi, also given as a SIP address "sip:chatid@domain". */
    public synchronized ContactAPI findContactByIMSI(String id) {
        if (id == null) return null;
        // Strips the address form. For example, "sip:1234@domain" becomes "1234".
        if (id.startsWith("sip:")) id = id.substring(4);
        // The test is > 0, so an '@' in the first position is not cut off.
        if (id.indexOf('@') > 0) id = id.substring(0, id.indexOf('@'));
        ContactAPI c = known.get(id);
        if (c != null) return c;
        // Fallback is a linear scan of every known contact comparing imsi, which is slower than
        // the chat-id key lookup.
        for (ContactAPI k : known.values()) if (id.equals(k.imsi)) return k;
        return null;
    }

    /** The latest known version of this user, or the contact itself. */
    public synchronized ContactAPI swapContactWithUpdates(ContactAPI contact) {
        if (contact == null || contact.chatid == null) return contact;
        ContactAPI c = known.get(contact.chatid);
        return c != null ? c : contact;
    }

    public List<ContactAPI> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactAPI> list) {
        // The given list is kept by reference, not copied; a null list becomes a new empty list.
        contactList = list != null ? list : new ArrayList<ContactAPI>();
        addAllContactList(contactList);
    }

    public void addMoreContactList(List<ContactAPI> list) {
        if (list == null) return;
        // Appends to the current list object, which the caller of getContactList may also hold.
        contactList.addAll(list);
        addAllContactList(list);
    }

    public ContactAPI getContact(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return contactList.get(index);
    }

    public List<ContactAPI> getFeaturedList() {
        return featuredList;
    }

    public void setFeaturedList(List<ContactAPI> list) {
        featuredList = list != null ? list : new ArrayList<ContactAPI>();
        addAllContactList(featuredList);
    }

    public void setCallContactImages(ImageView picture, TextView name, ContactAPI contact) {
        if (contact == null) return;
        if (name != null) name.setText(contact.getName());
        if (picture != null) Utils.getInstance().setUserPicture(picture, contact.getGender(), contact.getImage());
    }
}
