package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/** Reply of webapi/get_user_profile: ad_status "0".."10" sets the ad frequency. */
public class UserDetailResponse {
    @SerializedName("ad_status") private String adStatus;

    public String getAdStatus() { return adStatus; }
}
