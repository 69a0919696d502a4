package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/** Body of the profile list calls: imsi is the own id, or "otherid-ownid" for one profile. */
public class GetProfileNew {
    @SerializedName("imsi") private String imsi;
    @SerializedName("flag") private boolean flag;

    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setFlag(boolean flag) { this.flag = flag; }
}
