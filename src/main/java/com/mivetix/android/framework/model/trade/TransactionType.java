/*
 * Three transaction type constants, with a key string for bundles.
 */
package com.mivetix.android.framework.model.trade;

public enum TransactionType {

	B,
	C,
	S;

	public static final String BUNDLE_KEY = "model:transaction_type";
}
