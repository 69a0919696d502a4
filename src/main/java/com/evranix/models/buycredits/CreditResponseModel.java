package com.evranix.models.buycredits;

import com.google.gson.annotations.SerializedName;

/** Reply item of webapi/BillingRequest: responseCode 1 = done; response is "success" or a billing URL. */
public class CreditResponseModel {
    @SerializedName("responseCode") private int responseCode;
    @SerializedName("responseText") private String responseText;
    @SerializedName("response") private String response;
    @SerializedName("credit") private String credit;

    public int getResponseCode() { return responseCode; }
    public String getResponseText() { return responseText; }
    public String getResponse() { return response; }
    public String getCredit() { return credit; }
}
