/*
 * Gson body of a billing request, filled field by field through setters before sending. Each field
 * goes out under the key in its annotation; for example, itemtype is sent as "item_type" and
 * purchasedProduct as "purchased_product". The object has no getters, so it only travels outward.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/** Body of webapi/BillingRequest: the pack bought, how, and by whom. */
public class BuyCreditRequestApi {
    @SerializedName("imsi") private String imsi;
    @SerializedName("mobile") private String mobile;
    @SerializedName("amount") private String amount;
    @SerializedName("product_id") private String product_id;
    @SerializedName("packid") private String packid;
    @SerializedName("packtype") private String packtype;
    /**
     * Primitive int, so an unset item type is sent as 0 rather than left out.
     */
    @SerializedName("item_type") private int itemtype;
    @SerializedName("gender") private String gender;
    @SerializedName("country_code") private String countryCode;
    @SerializedName("operator_code") private String operatorCode;
    @SerializedName("billing_info") private String billingInfo;
    @SerializedName("purchased_product") private String purchasedProduct;

    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setAmount(String amount) { this.amount = amount; }
    /**
     * The setter keeps the underscore in its name, unlike the other setters.
     */
    public void setproduct_id(String product_id) { this.product_id = product_id; }
    public void setPackid(String packid) { this.packid = packid; }
    public void setPacktype(String packtype) { this.packtype = packtype; }
    public void setItemtype(int itemtype) { this.itemtype = itemtype; }
    public void setGender(String gender) { this.gender = gender; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public void setOperatorCode(String operatorCode) { this.operatorCode = operatorCode; }
    public void setBillingInfo(String billingInfo) { this.billingInfo = billingInfo; }
    public void setPurchasedProduct(String purchasedProduct) { this.purchasedProduct = purchasedProduct; }
}
