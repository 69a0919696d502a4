/*
 * Holds one product's billing metadata as Gson fills it from the JSON keys named in the
 * @SerializedName annotations, and lets it pass between Android components as a Parcelable. Every
 * field is a nullable String with a plain getter and setter. Only the short code, the two keywords
 * and the two pack descriptions go through writeToParcel and the Parcel constructor, and both
 * handle them in the same fixed order.
 */
package com.evranix.mains.drawers.buycredit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductMetadata implements Parcelable {
    @SerializedName("shortcode")
    private String shortcode;

    @SerializedName("unsub_keyword")
    private String unsub_keyword;

    @SerializedName("sub_keyword")
    private String sub_keyword;

    @SerializedName("pack_description_sub")
    private String pack_description_sub;

    @SerializedName("pack_description_unsub")
    private String pack_description_unsub;

    @SerializedName("url")
    private String url;

    public String getSuccess_message() {
        return success_message;
    }

    public void setSuccess_message(String success_message) {
        this.success_message = success_message;
    }

    @SerializedName("success_message")
    private String success_message;

    @SerializedName("failed_message")
    private String failed_message;

    public String getFailed_message() {
        return failed_message;
    }

    public void setFailed_message(String failed_message) {
        this.failed_message = failed_message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    @SerializedName("appid")
    private String appid;
    public String getPack_description_sub() {
        return pack_description_sub;
    }

    public void setPack_description_sub(String pack_description_sub) {
        this.pack_description_sub = pack_description_sub;
    }

    public String getPack_description_unsub() {
        return pack_description_unsub;
    }

    public void setPack_description_unsub(String pack_description_unsub) {
        this.pack_description_unsub = pack_description_unsub;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them: short code, sub keyword,
     * unsub keyword, sub description, unsub description. Swapping any pair would put values into
     * the wrong fields. The url, appid and message fields are not read here, so they stay null on
     * an instance built from a Parcel.
     */
    protected ProductMetadata(Parcel in) {
        shortcode = in.readString();
        sub_keyword = in.readString();
        unsub_keyword = in.readString();
        pack_description_sub = in.readString();
        pack_description_unsub = in.readString();
    }

    /**
     * The Parcelable contract requires this creator. The platform calls createFromParcel to
     * rebuild an instance and newArray to size typed arrays, whose slots start out null.
     */
    public static final Creator<ProductMetadata> CREATOR = new Creator<ProductMetadata>() {
        @Override
        public ProductMetadata createFromParcel(Parcel in) {
            return new ProductMetadata(in);
        }

        @Override
        public ProductMetadata[] newArray(int size) {
            return new ProductMetadata[size];
        }
    };

    public String getShortcode() {
        return shortcode;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String getunsub_keyword() {
        return unsub_keyword;
    }

    public void setunsub_keyword(String unsub_keyword) {
        this.unsub_keyword = unsub_keyword;
    }

    public String getsub_keyword() {
        return sub_keyword;
    }

    public void setsub_keyword(String sub_keyword) {
        this.sub_keyword = sub_keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field that must travel has to be written here and read in the Parcel constructor at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortcode);
        dest.writeString(sub_keyword);
        dest.writeString(unsub_keyword);
        dest.writeString(pack_description_sub);
        dest.writeString(pack_description_unsub);
    }
}
