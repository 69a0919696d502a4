package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

/** Reply of webapi/help_screen: the chat list's promo text and image. */
public class chatListTextApi {
    @SerializedName("text") private String text;
    @SerializedName("image") private String image;

    public String getText() { return text; }
    public String getImage() { return image; }
}
