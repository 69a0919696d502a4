package com.evranix.models.login;

import com.google.gson.annotations.SerializedName;

/** Body of webapi/loginviausername: user name and the MD5 of the password. */
public class LoginViaUsername {
    @SerializedName("username") private String username;
    @SerializedName("password") private String password;

    public LoginViaUsername(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
