/*
 * Immutable result of a trade, carrying five text fields and able to travel between Android
 * components as a Parcel. writeToParcel and the private Parcel constructor handle the fields in
 * the same order, and CREATOR gives the Parcelable mechanism access to that private constructor.
 */
package com.mivetix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Confirmation of transaction success.
 */
public class TradeConfirmation implements Parcelable {
	
	/**
	 * Shared key name for an instance, so the code that stores one and the code that reads it use
	 * the same string.
	 */
	public static final String EXTRA_KEY = "model:trade_confirmation";
	
	/**
	 * All fields are final and are set once by whichever constructor runs.
	 */
	private final String disclaimers;
	private final String message;
	private final String postEvent;
	private final String sendBack;
	private final String warnings;

	public TradeConfirmation (String disclaimers, String message, String postEvent,
							  String sendBack, String warnings){
		this.disclaimers  = disclaimers;
		this.message      = message;
		this.postEvent    = postEvent;
		this.sendBack     = sendBack;
		this.warnings     = warnings;
	}

	/**
	 * Private, so parcels come back only through CREATOR; the reads follow the write order in
	 * writeToParcel.
	 */
	private TradeConfirmation (Parcel in) {
		this.disclaimers  = in.readString();
		this.message      = in.readString();
		this.postEvent    = in.readString();
		this.sendBack     = in.readString();
		this.warnings     = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDisclaimers() {
		return disclaimers;
	}

	public String getMessage() {
		return message;
	}

	public String getPostEvent() {
		return postEvent;
	}

	public String getSendBack() {
		return sendBack;
	}

	public String getWarnings() {
		return warnings;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(disclaimers);
		dest.writeString(message);
		dest.writeString(postEvent);
		dest.writeString(sendBack);
		dest.writeString(warnings);
	}

	public static final Creator<TradeConfirmation> CREATOR = new Creator<TradeConfirmation>() {
		@Override
		public TradeConfirmation createFromParcel(Parcel in) {
			return new TradeConfirmation(in);
		}

		@Override
		public TradeConfirmation[] newArray(int size) {
			return new TradeConfirmation[size];
		}
	};
}
