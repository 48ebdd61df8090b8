/*
 * A selectable label and value pair for a trading form field, read from the JSON keys l and v.
 */
package com.mivetix.android.framework.model.trade.mask;

import com.google.gson.annotations.SerializedName;

public class TradingMaskOption {

	@SerializedName("l") private String label = "";
	@SerializedName("v") private String value = "";

	public TradingMaskOption(String label, String value) {
		this.label = label;
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		TradingMaskOption that = (TradingMaskOption) o;

		// Only the label is compared, so options with equal labels but different values count as
		// equal.
		return label.equals(that.label);

	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
