/*
 * A user record as parsed by Gson from server JSON. Fields are public and also exposed through
 * getters and setters. adapterType, itemIndex and fetchfromapi are local fields set by the app.
 * Equality and hash use only the chat id, so a copy that came back from another screen matches the
 * entry already in a list. Parcelable writes the whole object as one JSON string.
 */
package com.evranix.models.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.evranix.adapters.AdapterType;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** A user as the server sends it (lists, profiles, the signed-in user). Parcelled as its JSON. */
public class ContactAPI implements Parcelable {
    @SerializedName("chatid") public String chatid;
    @SerializedName("imsi") public String imsi;
    @SerializedName("name") public String name;
    @SerializedName("image") public String image;
    @SerializedName("age") public String age;
    @SerializedName("city") public String city;
    @SerializedName("gender") public String gender;
    @SerializedName("tag_line") public String tagline;
    @SerializedName("audio_url") public String audioUrl;
    @SerializedName("longitute") public String longitute;
    @SerializedName("latitude") public String latitude;
    @SerializedName("known_language") public String knownLanguage;
    @SerializedName("country_code") public String countryCode;
    @SerializedName("near_location") public String nearLocation;
    @SerializedName("mobile") public String mobile;
    @SerializedName("username") public String username;
    @SerializedName("color") public String color;
    /**
     * Field name differs from the JSON key "isfav".
     */
    @SerializedName("isfav") public int fFlag;
    @SerializedName("islogin") public int login;
    @SerializedName("featured") public int featured;
    @SerializedName("isblock") public int isBlock;
    @SerializedName("image_status") public int imageStatus;
    @SerializedName("user_status") public int user_status;
    @SerializedName("user_type") public int userType;
    /**
     * These three have no annotation but are not transient, so Gson includes them under their
     * field names in the parcel JSON too.
     */
    public AdapterType adapterType;
    public int itemIndex;
    public int fetchfromapi;

    public ContactAPI() {
    }

    public ContactAPI(String imsi) {
        this.imsi = imsi;
    }

    public String getChatid() { return chatid; }
    public void setChatid(String chatid) { this.chatid = chatid; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getTagline() { return tagline; }
    public void setTagline(String tagline) { this.tagline = tagline; }
    public String getAudioUrl() { return audioUrl; }
    public String getLongitute() { return longitute; }
    public String getLatitude() { return latitude; }
    public String getKnownLanguage() { return knownLanguage; }
    public String getNearLocation() { return nearLocation; }
    public String getMobile() { return mobile; }
    public String getUsername() { return username; }
    public String getColor() { return color; }
    public int getFFlag() { return fFlag; }
    public void setFFlag(int fFlag) { this.fFlag = fFlag; }
    public int getLogin() { return login; }
    public void setLogin(int login) { this.login = login; }
    public void setFeatured(int featured) { this.featured = featured; }
    public int getIsBlock() { return isBlock; }
    public void setIsBlock(int isBlock) { this.isBlock = isBlock; }
    public int getImageStatus() { return imageStatus; }
    public int getUser_status() { return user_status; }
    public int getUserType() { return userType; }
    public AdapterType getAdapterType() { return adapterType; }
    public void setAdapterType(AdapterType adapterType) { this.adapterType = adapterType; }
    public int getItemIndex() { return itemIndex; }
    public void setItemIndex(int itemIndex) { this.itemIndex = itemIndex; }
    public void setFetchfromapi(int fetchfromapi) { this.fetchfromapi = fetchfromapi; }

    /** "M" or "F" from the stored gender ("M", "male", ...). */
    public String getFirstGender() {
        // Takes only the first character, upper-cased. For example, "male" gives "M" and "F" gives
        // "F"; null or empty gives null.
        return gender == null || gender.isEmpty() ? null : gender.substring(0, 1).toUpperCase();
    }

    public String getFullGender() {
        String g = getFirstGender();
        // "M" gives "Male" and "F" gives "Female". Any other first letter returns the stored
        // gender unchanged; for example, "other" gives "O", so "other" is returned. No gender
        // gives "".
        return g == null ? "" : g.equals("M") ? "Male" : g.equals("F") ? "Female" : gender;
    }

    /** The same user (chat id): lists find a contact that came back from another screen. */
    @Override
    public boolean equals(Object o) {
        // && binds tighter than ||. Two distinct contacts that both lack a chat id are never
        // equal.
        return this == o || o instanceof ContactAPI && chatid != null && chatid.equals(((ContactAPI) o).chatid);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: contacts with the same chat id share a hash, and a null chat id
        // hashes to 0.
        return chatid == null ? 0 : chatid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, local fields included, is written as one JSON string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ContactAPI> CREATOR = new Creator<ContactAPI>() {
        @Override
        public ContactAPI createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel.
            return new Gson().fromJson(in.readString(), ContactAPI.class);
        }

        @Override
        public ContactAPI[] newArray(int size) {
            return new ContactAPI[size];
        }
    };
}
