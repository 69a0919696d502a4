/*
 * Request body for sending a one-time code: mobile number, code, country code, optional campaign
 * data and a debug flag, with versioncode and channel 26 preset on each instance. Each value can
 * be set through a constructor, a plain setter, or a with method that returns the same object for
 * chaining.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;
import com.evranix.util.Utils;

public class Smsapi {

    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("otp")
    private String otp;
    @SerializedName("channel")
    private int channel = 26;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("versioncode")
    public String  versioncode = String.valueOf(Utils.getVersionCode());
    @SerializedName("campaignData")
    private String campaignData;
    @SerializedName ("debug")
    private boolean debug;

    /**
     * Fills all five caller values; the field names differ from the parameter names, for example
     * country goes into countryCode.
     */
    public Smsapi(String mobileno, String otp, String country, String campaignData, boolean debug) {

        this.mobileNo=mobileno;
        this.otp=otp;
        this.countryCode=country;
        this.campaignData = campaignData;
        this.debug = debug;

    }

    /**
     * Leaves campaignData null and debug false, so this form always sends debug as false.
     */
    public Smsapi(String mobileno, String otp, String country)
    {
        this.mobileNo=mobileno;
        this.otp=otp;
        this.countryCode=country;

    }

    public String getCampaignData() {
        return campaignData;
    }

    public void setCampaignData(String campaignData) {
        this.campaignData = campaignData;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Changes this instance and returns it, so calls can chain, as in new Smsapi(m, o,
     * c).withOtp(x).withCountryCode(y); no copy is made.
     */
    public Smsapi withMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public Smsapi withOtp(String otp) {
        this.otp = otp;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Smsapi withCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
