/*
 * Carries one kind of payload: a single contact, a contact list or a notification, tagged with a
 * BusType. Nothing ties the tag to the payload that was set. A receiver should read busType first
 * and then the getter that matches it. The other payload fields stay null unless a sender sets
 * them.
 */
package com.evranix.models.eventbus;

import com.evranix.models.contact.ContactAPI;
import com.evranix.models.notification.NotificationModel;

import java.util.List;

/** EventBus message: a profile, a user list or a notification, tagged with its kind. */
public class EventbusClass {
    /**
     * Constants are matched by identity. Their mixed spelling matters only if code compares name()
     * strings.
     */
    public enum BusType { Contacttype, WHOFAVORITE_LIST, WHOCHECKED_LIST, BLOCK_LIST, NotificationType, NotificationListUpdated }

    /**
     * Null until setBusType is called. A switch on a null enum throws NullPointerException, so
     * senders must always set it.
     */
    private BusType busType;
    private ContactAPI contactAPI;
    private List<ContactAPI> contactAPIList;
    private NotificationModel notificationModel;

    public BusType getBusType() { return busType; }
    public void setBusType(BusType busType) { this.busType = busType; }
    public ContactAPI getContactAPI() { return contactAPI; }
    public void setContactAPI(ContactAPI contactAPI) { this.contactAPI = contactAPI; }
    public List<ContactAPI> getContactAPIList() { return contactAPIList; }
    public void setContactAPIList(List<ContactAPI> list) { this.contactAPIList = list; }
    public NotificationModel getNotificationModel() { return notificationModel; }
    public void setNotificationModel(NotificationModel model) { this.notificationModel = model; }
}
