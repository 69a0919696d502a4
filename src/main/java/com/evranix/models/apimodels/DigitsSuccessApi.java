/*
 * Request body with a phone number, its country code, operator name and code, and a data mode, all
 * strings sent under their annotated keys.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

public class DigitsSuccessApi {

	@SerializedName("data_mode")
	private String data_mode;
	@SerializedName("country_code")
	private String country_code;
	@SerializedName("operator_name")
	private String operator_name;
	@SerializedName("operator_code")
	private String operator_code;
	@SerializedName("phone_no")
	private String phone_no;

	/**
	 * Reads the field serialized as "phone_no"; this accessor pair is named for mobile_number, but
	 * no key of that name exists in this class.
	 */
	public String getMobile_number() {
		return phone_no;
	}

	public void setMobile_number(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getData_mode() {
		return data_mode;
	}

	public void setData_mode(String data_mode) {
		this.data_mode = data_mode;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getOperator_name() {
		return operator_name;
	}

	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}

	public String getOperator_code() {
		return operator_code;
	}

	public void setOperator_code(String operator_code) {
		this.operator_code = operator_code;
	}

}
