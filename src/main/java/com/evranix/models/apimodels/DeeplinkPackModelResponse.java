/*
 * Holds one pack as Gson reads it from a JSON response: id, product name, price and currency as
 * strings, a numeric billing type, remaining minutes, and a nested ProductMetadata object.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;
import com.evranix.mains.drawers.buycredit.ProductMetadata;

public class DeeplinkPackModelResponse{

	@SerializedName("id")
	private String id;

	@SerializedName("product_name")
	private String product_name;

	public ProductMetadata getProductMetadata() {
		return productMetaData;
	}

	public void setProductMetadata(ProductMetadata productMetaData) {
		this.productMetaData = productMetaData;
	}

	/**
	 * Filled from the key "productMetaData" with that exact capitalisation, while the accessors
	 * are named getProductMetadata and setProductMetadata.
	 */
	@SerializedName("productMetaData")
	private ProductMetadata productMetaData;

	/**
	 * Kept as the text the response gives, so any arithmetic needs parsing first.
	 */
	@SerializedName("price")
	private String price;
	@SerializedName("currency")
	private String currency;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getItem_billing_type() {
		return item_billing_type;
	}

	public void setItem_billing_type(int item_billing_type) {
		this.item_billing_type = item_billing_type;
	}

	/**
	 * An int, so a response without this key leaves it at 0.
	 */
	@SerializedName("item_billing_type")
	private int item_billing_type;



	@SerializedName("bal_minutes")
	private String bal_minutes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBal_minutes() {
		return bal_minutes;
	}

	public void setBal_minutes(String bal_minutes) {
		this.bal_minutes = bal_minutes;
	}
}
