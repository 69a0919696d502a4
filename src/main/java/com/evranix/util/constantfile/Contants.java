package com.evranix.util.constantfile;

public interface Contants {
    /** Domain of the SIP accounts (a setting; the SIP core runs on this machine). */
    String SIP_DOMAIN = System.getProperty("evranix.sip.domain", "127.0.0.1");
    /** Bundle/extra key of a ContactAPI (same as R.string.key_contact_bundle). */
    String mKey_Contact = "contact";
}
