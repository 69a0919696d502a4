/*
 * Collects the filter and identity values for a contact query, each sent by Gson under its
 * annotated key. Two values are preset on every new instance: versioncode, read from
 * Utils.getVersionCode() at construction time, and channel, set to 26. Everything else starts null
 * or false and is filled in through the setters before the object is serialized. Most values,
 * including ages and ids, are strings, so the caller formats any numbers itself.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;
import com.evranix.util.Utils;

public class ContactParams {

    @SerializedName("versioncode")
    public String  versioncode = String.valueOf(Utils.getVersionCode());
    @SerializedName("channel")
    private int channel = 26;
    @SerializedName("operator_name")
    private String operator_name;
    @SerializedName("operator_code")
    private String operator_code;
    @SerializedName("countries_used")
    private String countries_used;
    @SerializedName("gender")
    private String gender;
    @SerializedName("status")
    private String status;
    /**
     * Both age bounds are held as strings, so the caller converts a number such as 18 with
     * String.valueOf before setting it.
     */
    @SerializedName("startage")
    private String startage;
    @SerializedName("endage")
    private String endage;
    @SerializedName("chatid")
    private String chatid;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("keyword")
    private String keyword;
    /**
     * Sent under the key limit_chatid even though the Java name is limitChatid; getLimitChatid and
     * setLimitChatid are the accessors for that key.
     */
    @SerializedName("limit_chatid")
    private String limitChatid;
    @SerializedName("limit_chatid_opp")
    private String limit_chatid_opp;
    /**
     * Distinct from country_code below: the two fields go out under different keys, and each must
     * be set separately.
     */
    @SerializedName("countrycode")
    private String countrycode;
    /**
     * Separate from gender above; each has its own key and setter.
     */
    @SerializedName("usergender")
    private String usergender;
    @SerializedName("seq_category")
    private String seq_category;
    @SerializedName("criteria_id")
    private String criteria_id;
    @SerializedName("country_code")
    private String country_code;
    /**
     * A primitive, so it always has a value and is written as false unless setUser_criteria(true)
     * is called; the String fields start as null instead.
     */
    @SerializedName("user_criteria")
    private boolean user_criteria;
    @SerializedName("bucket_name")
    private String bucket_name;

    public String getUsergender() {
        return usergender;
    }

    public void setUsergender(String usergender) {
        this.usergender = usergender;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCriteria_id() {
        return criteria_id;
    }

    public void setCriteria_id(String criteria_id) {
        this.criteria_id = criteria_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getOperator_code() {
        return operator_code;
    }

    public void setOperator_code(String operator_code) {
        this.operator_code = operator_code;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public boolean isUser_criteria() {
        return user_criteria;
    }

    public void setUser_criteria(boolean user_criteria) {
        this.user_criteria = user_criteria;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCountries_used() {
        return countries_used;
    }

    public void setCountries_used(String countries_used) {
        this.countries_used = countries_used;
    }

    public String getLimit_chatid_opp() {
        return limit_chatid_opp;
    }

    public void setLimit_chatid_opp(String limit_chatid_opp) {
        this.limit_chatid_opp = limit_chatid_opp;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStartage() {
        return startage;
    }

    public void setStartage(String startage) {
        this.startage = startage;
    }

    public String getEndage() {
        return endage;
    }

    public void setEndage(String endage) {
        this.endage = endage;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLimitChatid() {
        return limitChatid;
    }

    public void setLimitChatid(String limitChatid) {
        this.limitChatid = limitChatid;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getSeq_category() {
        return seq_category;
    }

    public void setSeq_category(String seq_category) {
        this.seq_category = seq_category;
    }
}
