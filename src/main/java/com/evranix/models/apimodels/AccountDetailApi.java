/*
 * Request body pairing a chat_id with a versioncode string; here versioncode has no default and
 * stays null until setVersioncode is called.
 */
package com.evranix.models.apimodels;

import com.google.gson.annotations.SerializedName;

public class AccountDetailApi {

	@SerializedName("chat_id")
	private String chat_id;
	@SerializedName("versioncode")
	private String versioncode ;

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getChat_id() {
		return chat_id;
	}

	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}
}
