/*
 * Gson body for setting or querying a rating. b_chatid is the user being rated and chatId is the
 * rater.
 */
package com.evranix.models.UserRatings;

import com.google.gson.annotations.SerializedName;

/** Body of webapi/setuserrating (with rating) and getuserrating: chatId rates user b_chatid. */
public class UserRatingRequest {
    @SerializedName("b_chatid") private String b_chatid;
    @SerializedName("chat_id") private String chatId;
    @SerializedName("rating") private Double rating;

    public UserRatingRequest(String b_chatid, String chatId, Double rating) {
        this.b_chatid = b_chatid;
        this.chatId = chatId;
        this.rating = rating;
    }

    /**
     * Used for the query: rating stays null, so no score is sent.
     */
    public UserRatingRequest(String b_chatid, String chatId) {
        this(b_chatid, chatId, null);
    }
}
