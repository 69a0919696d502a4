/*
 * Gson-mapped request model that adds a chat id, serialized under the JSON key "chatid", to
 * whatever it inherits from DefaultParameters.
 */
package com.evranix.mains.drawers.settingapp.Account.AccountDelete;

import com.google.gson.annotations.SerializedName;
import com.evranix.models.apimodels.DefaultParameters;

public class AccountDeleteRequest extends DefaultParameters
{
    @SerializedName("chatid")
    String chatid;

    public AccountDeleteRequest(String chatId){
        this.chatid = chatId;
    }
}
