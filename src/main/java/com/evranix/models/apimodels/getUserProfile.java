/*
 * Request for a user profile by chat_id, with the version sent as an int under "version_code"
 * rather than as the string "versioncode" used by other models here.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

public class getUserProfile {


    @SerializedName("chat_id")
    private String chat_id;

    @SerializedName("version_code")
    private int version_code;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
