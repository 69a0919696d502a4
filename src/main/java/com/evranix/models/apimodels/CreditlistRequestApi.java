/*
 * Request body for a credit list, made of chatId, operator, country, a network_type flag and an
 * optional coupon code, plus versioncode read from Utils.getVersionCode() and channel preset to 26
 * when the object is built.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;
import com.evranix.util.Utils;

public class CreditlistRequestApi {

	@SerializedName("chatId")
	private String chatId;
	@SerializedName("operator")
	private String operator;
	@SerializedName("country")
	private String country;

	public boolean isNetwork_type() {
		return network_type;
	}

	public void setNetwork_type(boolean network_type) {
		this.network_type = network_type;
	}

	/**
	 * Primitive, so it is sent as false unless setNetwork_type(true) is called.
	 */
	@SerializedName("network_type")
	private boolean network_type;
	@SerializedName("versioncode")
	public String versioncode = String.valueOf(Utils.getVersionCode());


	@SerializedName("copon_code")
	private String copon_code;

	public String getCopon_code() {
		return copon_code;
	}

	public void setCopon_code(String copon_code) {
		this.copon_code = copon_code;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	/**
	 * Has no setter or getter here, so it stays 26 on every instance.
	 */
	@SerializedName("channel")
	private int channel = 26;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}
}
