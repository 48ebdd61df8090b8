/*
 * Value object for one asset row: the constructor fills all eight fields, and getters return them
 * unchanged, with no setters.
 */
package com.mivetix.android.model;

/**
 * Asset item model
 */
public class Asset {

	private String symbol;
	private String currency;
	private String amount;
	private String percentageVariation;
	private String price;
	/**
	 * A plain int, unlike Quote, which types its variationColor as VariationColorEnum.
	 */
	private int variationColor;
	private String key;
	private boolean tradable;

	/**
	 * Arguments run amount, symbol, currency, percentageVariation, price, which is not the field
	 * declaration order. Because most parameters are Strings, a misordered call still compiles.
	 */
	public Asset(String amount, String symbol, String currency, String percentageVariation,
				 String price, int variationColor, String key, boolean tradable){
		this.amount              = amount;
		this.symbol              = symbol;
		this.currency            = currency;
		this.percentageVariation = percentageVariation;
		this.price               = price;
		this.variationColor      = variationColor;
		this.key                 = key;
		this.tradable            = tradable;
	}

	public String getAmount() {
		return amount;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getCurrency(){
		return currency;
	}

	public String getPercentageVariation() {
		return percentageVariation;
	}

	public String getPrice() {
		return price;
	}

	public int getVariationColor() {
		return variationColor;
	}

	public String getKey() {
		return key;
	}

	public boolean isTradable() {
		return tradable;
	}
}
