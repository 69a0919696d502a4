package com.evranix.util.constantfile;

public interface Contants {
    /** Domain of the SIP accounts (a setting): the domain of the proxy that signup registers them on. */
    String SIP_DOMAIN = System.getProperty("evranix.sip.domain", "sip.example");
    /** Bundle/extra key of a ContactAPI (same as R.string.key_contact_bundle). */
    String mKey_Contact = "contact";
}
