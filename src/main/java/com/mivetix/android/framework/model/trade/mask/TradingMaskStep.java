/*
 * A from-to range with a rounding increment.
 */
package com.mivetix.android.framework.model.trade.mask;

import java.math.BigDecimal;

public class TradingMaskStep {

	private float from = -1;
	private float to = -1;
	private double rounding;

	/**
	 * Counts the decimals of rounding: 0.05 gives 2, and 10 gives 0 because its negative scale of
	 * -1 is clamped.
	 */
	public int getDecimalScale() {
		return Math.max(0, BigDecimal.valueOf(rounding).stripTrailingZeros().scale());
	}

	public float getFrom() {
		return from;
	}

	public double getRounding() {
		return rounding;
	}

	public float getTo() {
		return to;
	}
}
