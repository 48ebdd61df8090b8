/*
 * Holds one account's summary figures, set once through the constructor and read back only through
 * getters. There are no setters, so showing new figures means building a new Account.
 */
package com.mivetix.android.model;

public class Account {

	private String clientNumber;
	private String cash;
	private String assetsValue;
	private String totalValue;
	private String performance;
	/**
	 * Colour code paired with performance, kept as an int apart from the text it goes with.
	 */
	private int perfColor;
	private String dailyVariation;
	private int dailyVarColor;
	private String buyingPower;
	private String margin;
	private String currency;
	/**
	 * Integer value for the margin bar, separate from the margin text held in margin.
	 */
	private int marginBarValue;


	/**
	 * Parameters follow field order. Nine of them are Strings, so swapping two neighbouring
	 * arguments still compiles and silently mixes up the values.
	 */
	public Account(String clientNumber, String cash, String assetsValue,
			String totalValue, String performance, int perfColor,
			String dailyVariation, int dailyVarColor, String buyingPower, String margin,
			String currency, int marginBarValue) {
		this.clientNumber = clientNumber;
		this.cash = cash;
		this.assetsValue = assetsValue;
		this.totalValue = totalValue;
		this.performance = performance;
		this.perfColor = perfColor;
		this.dailyVariation = dailyVariation;
		this.dailyVarColor = dailyVarColor;
		this.buyingPower = buyingPower;
		this.margin = margin;
		this.currency = currency;
		this.marginBarValue = marginBarValue;
	}

	public String getClientNumber() {
		return clientNumber;
	}

	public String getCash() {
		return cash;
	}

	public String getAssetsValue() {
		return assetsValue;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public String getPerformance() {
		return performance;
	}

	public int getPerfColor() {
		return perfColor;
	}
	
	public String getDailyVariation() {
		return dailyVariation;
	}

	public int getDailyVarColor() {
		return dailyVarColor;
	}

	public String getBuyingPower() {
		return buyingPower;
	}

	public String getMargin() {
		return margin;
	}
	
	public String getCurrency(){
		return this.currency;
	}

	public int getMarginBarValue() {
		return marginBarValue;
	}

}
