/*
 * Mutable holder for one notification row, with getter and setter pairs named after the columns.
 * Setters do no validation, so any value, null included, is stored as given. Getter names keep the
 * column spelling, for example the lower-case getchat_id.
 */
package com.evranix.models.notification;

/** A row of notification_table (a push message about another user). */
public class NotificationModel {
    /**
     * Row key. Stays 0 until setP_id is called.
     */
    private int p_id;
    /**
     * All eight text columns are declared here and default to null.
     */
    private String chat_id, contact_image, contact_name, contact_place, date, message_text, message_type, messageonly;
    /**
     * Read state is kept as an int rather than a boolean.
     */
    private int read_message;

    public int getP_id() { return p_id; }
    public void setP_id(int p_id) { this.p_id = p_id; }
    public String getchat_id() { return chat_id; }
    public void setchat_id(String chat_id) { this.chat_id = chat_id; }
    public String getContact_image() { return contact_image; }
    public void setContact_image(String contact_image) { this.contact_image = contact_image; }
    public String getContact_name() { return contact_name; }
    public void setContact_name(String contact_name) { this.contact_name = contact_name; }
    public String getContact_place() { return contact_place; }
    public void setContact_place(String contact_place) { this.contact_place = contact_place; }
    /**
     * Dates are plain strings and no format is enforced here.
     */
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getMessage_text() { return message_text; }
    public void setMessage_text(String message_text) { this.message_text = message_text; }
    public String getMessage_type() { return message_type; }
    public void setMessage_type(String message_type) { this.message_type = message_type; }
    public void setMessageonly(String messageonly) { this.messageonly = messageonly; }
    public void setRead_message(int read_message) { this.read_message = read_message; }
}
