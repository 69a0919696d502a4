/*
 * Gson body for sign-up and profile update. The 13-argument constructor fills the sign-up fields
 * at once. The one-argument constructor plus setters builds an update in which only the fields set
 * carry values. Every field is serialized under its annotated key, and all other fields stay null.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of webapi/voicechat (sign-up; imsi "" = new user) and webapi/updateProfile (imsi = the user's id,
 * only the fields set are sent).
 */
public class RegisterAPI {
    @SerializedName("imsi") private String imsi;
    @SerializedName("deviceid") private String deviceid;
    @SerializedName("mobile") private String mobile;
    @SerializedName("name") private String name;
    @SerializedName("age") private String age;
    @SerializedName("gender") private String gender;
    @SerializedName("city") private String city;
    @SerializedName("verified") private String verified;
    @SerializedName("operator_code") private String operator_code;
    @SerializedName("operator_name") private String operator_name;
    @SerializedName("username") private String username;
    @SerializedName("u_password") private String u_password;
    @SerializedName("image") private String image;
    @SerializedName("tag_line") private String tagline;
    @SerializedName("latitude") private String latitude;
    /**
     * The key "longitute" is spelled exactly as the server expects; renaming the annotation would
     * change the request.
     */
    @SerializedName("longitute") private String longitute;
    @SerializedName("known_language") private String knownLanguage;
    @SerializedName("near_location") private String nearLocation;
    @SerializedName("email") private String email;
    /**
     * Public as well as settable, so callers may assign it directly or through setCountryCode.
     */
    @SerializedName("country_code") public String countryCode;

    /**
     * Starting point for an update: only imsi is set, and the setters add the changed fields.
     */
    public RegisterAPI(String imsi) {
        this.imsi = imsi;
    }

    /**
     * Argument order matters: deviceid comes first and imsi eighth. Swapping two String arguments
     * still compiles but sends wrong values.
     */
    public RegisterAPI(String deviceid, String mobile, String name, String age, String gender, String city, String verified,
                       String imsi, String operator_code, String operator_name, String username, String u_password, String image) {
        this.deviceid = deviceid;
        this.mobile = mobile;
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.city = city;
        this.verified = verified;
        this.imsi = imsi;
        this.operator_code = operator_code;
        this.operator_name = operator_name;
        this.username = username;
        this.u_password = u_password;
        this.image = image;
    }

    /**
     * The only getter, so mobile is the one value read back from this body.
     */
    public String getMobile() { return mobile; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
    public void setName(String name) { this.name = name; }
    public void setAge(String age) { this.age = age; }
    public void setGender(String gender) { this.gender = gender; }
    public void setCity(String city) { this.city = city; }
    public void setOperator_code(String operator_code) { this.operator_code = operator_code; }
    public void setOperator_name(String operator_name) { this.operator_name = operator_name; }
    public void setUsername(String username) { this.username = username; }
    public void setU_password(String u_password) { this.u_password = u_password; }
    public void setImage(String image) { this.image = image; }
    public void setTagline(String tagline) { this.tagline = tagline; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitute(String longitute) { this.longitute = longitute; }
    public void setKnownLanguage(String knownLanguage) { this.knownLanguage = knownLanguage; }
    public void setNearLocation(String nearLocation) { this.nearLocation = nearLocation; }
    public void setEmail(String email) { this.email = email; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
