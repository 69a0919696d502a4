/*
 * One purchase record from the transaction list, read-only after Gson parsing. status is kept as a
 * string, so checks compare against "1", "2" or "0", not numbers. The timestamps stay as the
 * server's strings, and the numeric fields default to 0 when missing.
 */
package com.evranix.models.buycredits;

import com.google.gson.annotations.SerializedName;

/** Reply item of webapi/transaction_details. status: 1 active, 2 pending, 0 expired. */
public class Transaction {
    @SerializedName("auto_renew") private int autoRenewal;
    @SerializedName("billing_type") private int billingType;
    @SerializedName("price") private String price;
    @SerializedName("currency") private String currency;
    @SerializedName("product_name") private String productName;
    @SerializedName("minutes") private int minutes;
    @SerializedName("validity_days") private int validityDays;
    @SerializedName("start_ts") private String start_ts;
    @SerializedName("expire_ts") private String expire_ts;
    @SerializedName("subscription_ts") private String subscriptionTs;
    /**
     * String, not int: compare with equals("1"), not ==.
     */
    @SerializedName("status") private String status;

    public int getAutoRenewal() { return autoRenewal; }
    public int getBillingType() { return billingType; }
    public String getPrice() { return price; }
    public String getCurrency() { return currency; }
    public String getProductName() { return productName; }
    public int getMinutes() { return minutes; }
    public int getValidityDays() { return validityDays; }
    public String getStart_ts() { return start_ts; }
    public String getExpire_ts() { return expire_ts; }
    public String getSubscriptionTs() { return subscriptionTs; }
    public String getStatus() { return status; }
}
