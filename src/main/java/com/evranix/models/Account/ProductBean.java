/*
 * Describes one purchasable product as Gson reads it from JSON, for example the object under
 * AccountInfo's productBean key. Each field takes the JSON key in its SerializedName. Timestamps
 * stay strings, and numbers use boxed types, so absent keys yield null. Values are exposed
 * read-only through getters, and productMetaData holds a nested ProductMetadata object.
 */
package com.evranix.models.Account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evranix.mains.drawers.buycredit.ProductMetadata;

public class ProductBean {
    /*
      ***************************************************************************
      * public class variable
      ***************************************************************************
      */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("operator_code")
    @Expose
    private String operatorCode;
    @SerializedName("channel")
    @Expose
    private Integer channel;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("sub_product_id")
    @Expose
    private String subProductId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Like every numeric field here it may be null, and unboxing a null price into a double would
     * throw.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("created_ts")
    @Expose
    private String createdTs;
    @SerializedName("updated_ts")
    @Expose
    private String updatedTs;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("trial_duration")
    @Expose
    private Integer trialDuration;
    @SerializedName("auto_renew")
    @Expose
    private Integer autoRenew;
    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("display_order")
    @Expose
    private Integer displayOrder;
    @SerializedName("valid_from_ts")
    @Expose
    private String validFromTs;
    @SerializedName("valid_till_ts")
    @Expose
    private String validTillTs;
    @SerializedName("bal_minutes")
    @Expose
    private Integer balMinutes;
    @SerializedName("flag")
    @Expose
    private Integer flag;
    @SerializedName("productMetaData")
    private ProductMetadata productMetaData;

    /*
         ***************************************************************************
         * public class getter method
         ***************************************************************************
         */
    public Integer getAutoRenew() {
        return autoRenew;
    }

    public Integer getBalMinutes() {
        return balMinutes;
    }

    public Integer getChannel() {
        return channel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedTs() {
        return createdTs;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getSubProductId() {
        return subProductId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTrialDuration() {
        return trialDuration;
    }

    public String getUpdatedTs() {
        return updatedTs;
    }

    public String getValidFromTs() {
        return validFromTs;
    }

    public String getValidTillTs() {
        return validTillTs;
    }

    /**
     * The getter spells Metadata while the field and JSON key use MetaData; only the
     * SerializedName value decides which key is read.
     */
    public ProductMetadata getProductMetadata() {
        return productMetaData;
    }


}
