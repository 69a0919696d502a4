/*
 * Request body with a chat_id and a coupon code; the code travels under the key "copon_code", and
 * although that field is declared after the accessors it is serialized like any other field.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

public class CouponCodeApi {

    @SerializedName("chat_id")
    private String chat_id;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getCopon_code() {
        return copon_code;
    }

    public void setCopon_code(String copon_code) {
        this.copon_code = copon_code;
    }
    @SerializedName("copon_code")
    private String copon_code;

}
