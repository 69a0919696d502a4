package com.evranix.models.UserRatings;

import com.google.gson.annotations.SerializedName;

/** Reply of webapi/getuserrating: how many times chat_id has rated b_chatid. */
public class UserRatingResponse {
    @SerializedName("count") private int count;

    public int getCount() { return count; }
}
