/*
 * Holds received and transmitted byte counts, as overall totals and per-app totals, plus a type
 * string, all in plain mutable fields. getInstance lazily creates one shared instance, while
 * package-private constructors let same-package code build separate ones.
 */
package com.evranix.util;

public class PackageInformationTotal {

	private double RxByte;
	private double TxByte;
	private double AppRxByte;
	private double AppTxByte;
	private String type;
	
	private static PackageInformationTotal instance;
	
	PackageInformationTotal() {
	}
	
	/**
	 * Static synchronized, so concurrent first calls still create only one instance.
	 */
	public static final synchronized PackageInformationTotal getInstance() {
        if (instance == null) {
            instance = new PackageInformationTotal();
        } 
        return instance;
    }
	
	/**
	 * App counts stay 0.0 and type stays null.
	 */
	PackageInformationTotal(double totalRxBytes, double totalTxBytes) {
		this.RxByte = totalRxBytes;
		this.TxByte = totalTxBytes;
		
	}

	public double getRxBytes() {
		return this.RxByte;
	}
	
	public double getTxBytes() {
		return this.TxByte;
	}
	
	public void setRxBytes(double rx) {
		this.RxByte = rx;
	}

	public void setTxBytes(double tx) {
		this.TxByte = tx;
	}
	
	public double getAppRxBytes() {
		return this.AppRxByte;
	}
	
	public double getAppTxBytes() {
		return this.AppTxByte;
	}
	
	public void setAppRxBytes(double RxByte) {
		this.AppRxByte = RxByte;
	}

	public void setAppTxBytes(double TxByte) {
		this.AppTxByte = TxByte;
	}
	
	public String getType() {
		return this.type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

}
