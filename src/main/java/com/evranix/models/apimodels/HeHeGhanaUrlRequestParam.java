/*
 * Gson body carrying the country and operator codes, sent as "countryCode" and "operatorCode".
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/** Body of webapi/headerenrichment/headerUrl. */
public class HeHeGhanaUrlRequestParam {
    @SerializedName("countryCode") private String countryCode;
    @SerializedName("operatorCode") private String operatorCode;

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public void setOperatorCode(String operatorCode) { this.operatorCode = operatorCode; }
}
