/*
 * Click callback that hands the chosen ContactAPI to the listener.
 */
package com.evranix.interfaces;

import com.evranix.models.contact.ContactAPI;

public interface onItemClickview {

    void onItemClickview(ContactAPI contact);
}
