/*
 * Holds a product id, an imsi and a mobile number, all set only through setters; the class has no
 * getters and no key annotations.
 */
package com.evranix.models.apimodels;

public class celcomApi {

	private int product_id;
	private String imsi;

	public  void setProductId(int productId)
	{
		this.product_id= productId;
	}

	/**
	 * Stores its argument in imsi.
	 */
	public  void setChatId(String imsi)
	{
		this.imsi=imsi;
	}

	private String mobile;
	public  void setMobileNo(String mobile)
	{
		this.mobile=mobile;
	}
	

}
