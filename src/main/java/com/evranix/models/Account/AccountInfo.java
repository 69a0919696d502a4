/*
 * Holds an account's subscription record as Gson parses it from JSON. Each field maps to the key
 * named in its SerializedName, and the nested productBean object is read into a ProductBean. Every
 * field is a boxed or reference type, so any key missing from the JSON leaves its field null.
 * Outside code only reads the values, through getters.
 */
package com.evranix.models.Account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("start_ts")
    @Expose
    private String startTs;
    @SerializedName("billing_type")
    @Expose
    private Integer billingType;
    @SerializedName("subscription_ts")
    @Expose
    private String subscriptionTs;
    @SerializedName("expire_ts")
    @Expose
    private String expireTs;
    /**
     * The balance and all three timestamps are kept as the raw strings received; no parsing or
     * conversion happens in this class.
     */
    @SerializedName("current_balance")
    @Expose
    private String currentBalance;
    @SerializedName("productBean")
    @Expose
    private ProductBean productBean;

    /*
     ***************************************************************************
     * public class getter method
     ***************************************************************************
     */
    public Integer getBillingType() {
        return billingType;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getExpireTs() {
        return expireTs;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public String getStartTs() {
        return startTs;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSubscriptionTs() {
        return subscriptionTs;
    }


}
