package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/** Body of POST webapi/sendPushNotification: event_type ("new", ...) about user b_chatid. */
public class SendPushViaCheckApi {
    @SerializedName("event_type") private String event_type;
    @SerializedName("b_chatid") private String b_chatid;

    public void setEvent_type(String event_type) { this.event_type = event_type; }
    public void setB_chatid(String b_chatid) { this.b_chatid = b_chatid; }
}
