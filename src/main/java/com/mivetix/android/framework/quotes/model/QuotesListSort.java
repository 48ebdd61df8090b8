/*
 * Orders in which a list of quotes can be sorted, including a manual order.
 */
package com.mivetix.android.framework.quotes.model;

public enum QuotesListSort {
	DAILY_CHANGE,
	MANUAL,
	NAME,
	SYMBOL
}
