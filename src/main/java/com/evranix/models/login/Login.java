package com.evranix.models.login;

import com.evranix.models.contact.ContactAPI;
import com.google.gson.annotations.SerializedName;

/** Reply of webapi/sms1: responseCode "1" = number accepted; voiceChatBean = the stored user, if any. */
public class Login {
    @SerializedName("responseCode") private String responseCode;
    @SerializedName("voiceChatBean") private ContactAPI voiceChatBean;

    public String getResponseCode() { return responseCode; }
    public ContactAPI getVoiceChatBean() { return voiceChatBean; }
}
