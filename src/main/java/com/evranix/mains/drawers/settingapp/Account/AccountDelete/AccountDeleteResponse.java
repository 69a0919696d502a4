/*
 * Gson-mapped response model whose single field reads the JSON "result" value as a string.
 */
package com.evranix.mains.drawers.settingapp.Account.AccountDelete;

import com.google.gson.annotations.SerializedName;

public class AccountDeleteResponse
{
    @SerializedName("result")
    String result;
}
