/*
 * Gson reply with three strings: status, response and responseText. Only getters exist, so the
 * object is read after parsing.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/** Reply of webapi/savedigitotplogs and of the Celcom webapi/BillingRequest. */
public class CelcomResponseApi {
    @SerializedName("status") private String status;
    @SerializedName("response") private String response;
    @SerializedName("responseText") private String responseText;

    public String getStatus() { return status; }
    public String getResponse() { return response; }
    public String getResponseText() { return responseText; }
}
