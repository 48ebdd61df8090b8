/*
 * Value object for one order row, filled entirely by its constructor and read through getters;
 * isDeletable is its only non-String field.
 */
package com.mivetix.android.model;

/**
 * <p>Representation of orders item data</p>
 */
public class Order {

	private String symbol;
	private String currency;
	private String amount;
	private String price;
	private String date;
	private String status;
	private String deletionInfo;
	private String type;
	/**
	 * Whether the order can be deleted. deletionInfo is a separate String and is not derived from
	 * this flag here.
	 */
	private boolean isDeletable;
	private String key;

	/**
	 * Takes price before currency, the reverse of Asset's constructor. All parameters except
	 * isDeletable are Strings, so the compiler cannot catch a swapped pair.
	 */
	public Order(
			String amount,
			String symbol,
			String price,
			String currency,
			String date,
			String status,
			String deletionInfo,
			String type,
			boolean isDeletable,
			String key
	) {
		this.amount       = amount;
		this.symbol       = symbol;
		this.price        = price;
		this.currency     = currency;
		this.date         = date;
		this.status       = status;
		this.deletionInfo = deletionInfo;
		this.type         = type;
		this.isDeletable  = isDeletable;
		this.key          = key;
	}

	public String getAmount() {
		return amount;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDate() {
		return date;
	}

	public String getStatus() {
		return status;
	}

	public String getDeletionInfo() {
		return deletionInfo;
	}

	public String getType() {
		return type;
	}

	public boolean isDeletable() {
		return isDeletable;
	}

	public String getKey() {
		return key;
	}
}
