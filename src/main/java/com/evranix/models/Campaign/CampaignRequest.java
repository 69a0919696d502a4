/*
 * Gson body of the campaign callback. Each setter fills one field, which is sent under the key in
 * its annotation. For example, barand goes out as "brand" and offerID as "offer_id". Fields never
 * set stay null.
 */
package com.evranix.models.Campaign;

import com.google.gson.annotations.SerializedName;

/** Body of webapi/campaign_callback: the install referrer data and device facts. */
public class CampaignRequest {
    @SerializedName("data") private String data;
    @SerializedName("offer_id") private String offerID;
    @SerializedName("brand") private String barand;
    @SerializedName("imei") private String imei;
    @SerializedName("release") private String release;
    @SerializedName("country") private String country;

    public void setData(String data) { this.data = data; }
    public void setOfferID(String offerID) { this.offerID = offerID; }
    public void setBarand(String barand) { this.barand = barand; }
    public void setImei(String imei) { this.imei = imei; }
    public void setRelease(String release) { this.release = release; }
    public void setCountry(String country) { this.country = country; }
}
