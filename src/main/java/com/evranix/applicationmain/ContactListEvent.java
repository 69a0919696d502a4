/*
 * Mutable data holder for one event: a reload flag plus three optional fields, filled through
 * setters before the event is posted. Fields left unset stay null and reload stays false.
 */
package com.evranix.applicationmain;

import com.evranix.adapters.AdapterType;
import com.evranix.api.API_ID;
import com.evranix.models.contact.ContactAPI;

/** EventBus event to the contact lists: reload them, or apply an API result to one contact. */
public class ContactListEvent {
    /**
     * False by default, so an event built only with contact fields is not treated as a reload.
     */
    private boolean reload;
    private ContactAPI contactAPI;
    private AdapterType adapterType;
    private API_ID api_id;

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public ContactAPI getContactAPI() {
        return contactAPI;
    }

    public void setContactAPI(ContactAPI contactAPI) {
        this.contactAPI = contactAPI;
    }

    public AdapterType getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(AdapterType adapterType) {
        this.adapterType = adapterType;
    }

    public API_ID getApi_id() {
        return api_id;
    }

    public void setApi_id(API_ID api_id) {
        this.api_id = api_id;
    }
}
