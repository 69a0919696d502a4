/*
 * Wraps one product id, held as a string under the key "product_id".
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

public class productidapi {

	@SerializedName("product_id")
	private String product_id;

	public String getProductid() {
		return product_id;
	}
	
	public void setProductid(String productId) {
		this.product_id = productId;
	}

}
