/*
 * Request body with a chat_id and a numeric product_id; because product_id is an int, it is sent
 * as 0 when never set.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

public class UnsubAPi {

    @SerializedName("chat_id")
    private String chat_id;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    @SerializedName("product_id")
    private int product_id;


}
