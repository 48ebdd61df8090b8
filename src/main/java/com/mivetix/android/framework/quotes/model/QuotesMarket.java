/*
 * Enum of market codes whose string form is the constant name in lower case.
 */
package com.mivetix.android.framework.quotes.model;

import com.mivetix.android.framework.helper.Device;

public enum QuotesMarket {
	// @formatter:off
	CH, US, CA, DE, AT, FR, IT, GB, SK, CU, DK, EURO, FI, SE;
	// @formatter:on

	public static final String BUNDLE_KEY = "model:quotes_market";

	/**
	 * Lower-casing uses the device locale, so EURO gives euro and GB gives gb.
	 */
	@Override
	public String toString() {

		return super.toString().toLowerCase( Device.getInstance().getLocale() );
	}
}
