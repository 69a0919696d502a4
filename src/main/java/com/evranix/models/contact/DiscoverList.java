/*
 * Gson fills these fields by their serialized names. The class has getters but no setters, so
 * every value comes from deserializing the reply. A key missing from the JSON leaves its field
 * null. The two limit_chatid values are kept as strings so they can be sent back unchanged.
 */
package com.evranix.models.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of webapi/discoverlist/new: a page of users and the cursors that the next page request sends back. */
public class DiscoverList {
    /**
     * Null, not an empty list, when the reply has no "list" key, so callers should check before
     * iterating.
     */
    @SerializedName("list") private List<ContactAPI> list;
    @SerializedName("limit_chatid") private String limitChatid;
    @SerializedName("limit_chatid_opp") private String limit_chatid_opp;
    @SerializedName("seq_category") private String seqCategory;
    @SerializedName("bucket_name") private String bucket_name;
    @SerializedName("criteria_id") private String criteria_id;
    @SerializedName("status") private String status;
    @SerializedName("countries_used") private String countries_used;

    public List<ContactAPI> getList() { return list; }
    public String getLimitChatid() { return limitChatid; }
    public String getLimit_chatid_opp() { return limit_chatid_opp; }
    public String getSeqCategory() { return seqCategory; }
    public String getBucket_name() { return bucket_name; }
    public String getCriteria_id() { return criteria_id; }
    public String getStatus() { return status; }
    public String getCountries_used() { return countries_used; }
}
