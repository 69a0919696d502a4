/*
 * One purchasable credit pack as parsed from the pack list, with getters for its price, credits,
 * minutes and billing data. Parcelable passes it between screens by writing the whole object as
 * one JSON string and reading it back with Gson. This needs no field-by-field write order, but
 * every field type, including ProductMetadata, must be convertible by Gson.
 */
package com.evranix.models.buycredits;

import android.os.Parcel;
import android.os.Parcelable;

import com.evranix.mains.drawers.buycredit.ProductMetadata;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** A credit pack of webapi/BillingPackUpgraded. billing_type: 1 Google, 2 operator, 3 SMS, 4 Celcom. Parcelled as its JSON. */
public class BuycreditModel implements Parcelable {
    /**
     * Set only through setOperatortype after parsing; the server JSON has no matching annotated
     * key.
     */
    public enum OPERATORTYPE { OPERATOR, GOOGLE }

    @SerializedName("product_id") private int productId;
    @SerializedName("product_name") private String productName;
    @SerializedName("amount") private String amount;
    @SerializedName("currency") private String currency;
    @SerializedName("credit") private String credit;
    @SerializedName("minutes") private String minutes;
    @SerializedName("minute_text") private String mMinuteText;
    @SerializedName("auto_renew") private int autoRenew;
    @SerializedName("billing_type") private int billingType;
    @SerializedName("billing_info") private String billingInfo;
    @SerializedName("item_type") private int item_type;
    @SerializedName("productMetaData") private ProductMetadata productMetaData;
    /**
     * It has no annotation but is not transient, so Gson still writes it as "operatortype" and it
     * survives the parcel round trip.
     */
    private OPERATORTYPE operatortype;

    public int getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getAmount() { return amount; }
    public String getCurrency() { return currency; }
    public String getCredit() { return credit; }
    public String getMinutes() { return minutes; }
    public String getmMinuteText() { return mMinuteText; }
    public int getAutoRenew() { return autoRenew; }
    public int getBillingType() { return billingType; }
    public String getBillingInfo() { return billingInfo; }
    public int getItem_type() { return item_type; }
    public ProductMetadata getProductMetadata() { return productMetaData; }
    public void setOperatortype(OPERATORTYPE operatortype) { this.operatortype = operatortype; }

    /**
     * Always 0 because the parcel holds only one string.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson serializes every non-transient field, so fields added later travel
        // automatically.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<BuycreditModel> CREATOR = new Creator<BuycreditModel>() {
        @Override
        public BuycreditModel createFromParcel(Parcel in) {
            // Rebuilds the pack from the single string written by writeToParcel; both sides must
            // use the same format.
            return new Gson().fromJson(in.readString(), BuycreditModel.class);
        }

        @Override
        public BuycreditModel[] newArray(int size) { return new BuycreditModel[size]; }
    };
}
