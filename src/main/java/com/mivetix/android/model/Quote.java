/*
 * Quote data that can be passed between Android components as a Parcel. writeToParcel flattens the
 * fields in a fixed order, and CREATOR rebuilds a Quote through the protected Parcel constructor,
 * which must read them back in that same order.
 */
package com.mivetix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivetix.android.model.enum_model.VariationColorEnum;

/**
 * <p>This class represent quotes</p>
 */
public class Quote implements Parcelable {

	private String symbol;
	private String name;
	private String percentageVariation;
	private String lastPrice;
	private String currency;
	private VariationColorEnum variationColor;
	private String key;
	private String lastTime;
	private boolean tradable;

	public Quote (
			String symbol,
			String name,
			String percentageVariation,
			String lastPrice,
			String currency,
			VariationColorEnum variationColor,
			String key,
			String lastTime,
			boolean tradable
	) {
		this.symbol = symbol;
		this.name = name;
		this.percentageVariation = percentageVariation;
		this.lastPrice = lastPrice;
		this.currency = currency;
		this.variationColor = variationColor;
		this.key = key;
		this.lastTime = lastTime;
		this.tradable = tradable;
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getName() {
		return name;
	}

	public String getPercentageVariation() {
		return percentageVariation;
	}

	public String getLastPrice() {
		return lastPrice;
	}

	public String getCurrency() {
		return currency;
	}

	public VariationColorEnum getVariationColor() {
		return variationColor;
	}

	public String getKey() {
		return key;
	}

	public String getLastTime() {
		return lastTime;
	}

	public boolean isTradable() {
		return tradable;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.symbol);
		dest.writeString(this.name);
		dest.writeString(this.percentageVariation);
		dest.writeString(this.lastPrice);
		dest.writeString(this.currency);
		// The enum is written as its ordinal, with -1 standing for null; for example, red becomes
		// 2 because it is the third constant.
		dest.writeInt(this.variationColor == null ? -1 : this.variationColor.ordinal());
		dest.writeString(this.key);
		dest.writeString(this.lastTime);
		// Booleans are written as ints: 1 for true, 0 for false.
		dest.writeInt(this.tradable ? 1 : 0);
	}

	/**
	 * Read order must mirror writeToParcel exactly; adding a field on only one side shifts every
	 * later read.
	 */
	protected Quote(Parcel in) {
		this.symbol = in.readString();
		this.name = in.readString();
		this.percentageVariation = in.readString();
		this.lastPrice = in.readString();
		this.currency = in.readString();
		// Reverses the ordinal encoding: -1 gives null, and any other n gives values()[n], so both
		// sides depend on the same constant order in VariationColorEnum.
		int tmpVariationColor = in.readInt();
		this.variationColor = tmpVariationColor == -1 ? null : VariationColorEnum.values()[tmpVariationColor];
		this.key = in.readString();
		this.lastTime = in.readString();
		this.tradable = in.readInt() == 1;
	}

	/**
	 * Static CREATOR that Android's Parcelable mechanism uses to build single Quotes and arrays of
	 * them from parcels.
	 */
	public static final Parcelable.Creator<Quote> CREATOR = new Parcelable.Creator<Quote>() {
		@Override
		public Quote createFromParcel(Parcel source) {
			return new Quote(source);
		}

		@Override
		public Quote[] newArray(int size) {
			return new Quote[size];
		}
	};
}
