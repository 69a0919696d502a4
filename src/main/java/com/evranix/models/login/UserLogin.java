/*
 * Gson target for the username login reply. It holds a status string and a nested user object that
 * adds credit and password to the ContactAPI fields. Callers branch on the status before reading
 * voiceChatBean.
 */
package com.evranix.models.login;

import com.evranix.models.contact.ContactAPI;
import com.google.gson.annotations.SerializedName;

/** Reply of webapi/loginviausername: status "success", "validate_failed" or "new_user", and the user. */
public class UserLogin {
    @SerializedName("status") private String status;
    @SerializedName("voiceChatBean") private VoiceChatBean voiceChatBean;

    public String getStatus() { return status; }
    public VoiceChatBean getVoiceChatBean() { return voiceChatBean; }

    public static class VoiceChatBean extends ContactAPI {
        @SerializedName("credit") private String credit;
        @SerializedName("password") private String password;

        /**
         * Returns the chatid field inherited from ContactAPI, so that field must stay visible to
         * subclasses.
         */
        public String getChatID() { return chatid; }
        public String getCredit() { return credit; }
        public String getPassword() { return password; }
    }
}
