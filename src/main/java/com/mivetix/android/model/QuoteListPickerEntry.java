package com.mivetix.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

/**
 * <p>This class is a quotes list picker entry</p>
 */
public class QuoteListPickerEntry implements Parcelable {

	/**
	 * These defaults survive only in the String constructor, when the saved data lacks a part.
	 */
	private QuotesListAction action = QuotesListAction.FAVORITES;
	private String label = "";

	protected QuoteListPickerEntry(Parcel in) {
		int tmpAction = in.readInt();
		// Action is read by ordinal, with -1 for null, matching writeToParcel.
		this.action = tmpAction == -1 ? null : QuotesListAction.values()[tmpAction];
		this.label = in.readString();
	}

	public QuoteListPickerEntry(@NonNull QuotesListAction action, String label) {
		this.action = action;
		this.label = label;
	}

	/**
	 * Parses the toSavableData format: action name, a comma, then the label. An unknown action
	 * name throws IllegalArgumentException; a missing label leaves it "".
	 */
	public QuoteListPickerEntry(@NonNull String savedData) {
		String[] data = savedData.split(",");
		if (data.length > 0) action = QuotesListAction.valueOf(data[0]);
		if (data.length > 1) label = data[1];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@NonNull
	public QuotesListAction getAction() {
		return this.action;
	}

	/**
	 * For personal pages the label is a '|' separated list; the displayed part
	 * is the second one when there are at least three parts, the first otherwise
	 */
	public String getLabel() {
		String l;
		if (QuotesListAction.PERSONAL_PAGE.equals(this.action)) {
			String[] tmp = this.label.split("\\|");
			// For example, "a|b|c" shows "b" and "a|b" shows "a".
			l = tmp.length < 3 ? tmp[0] : tmp[1];
		} else {
			l = this.label;
		}
		return l;
	}

	/**
	 * Fetch the label without any formatting
	 */
	public String getLabelRaw() {
		return this.label;
	}

	/**
	 * Return the raw label for personal pages, the action name otherwise
	 */
	public String toMessage() {
		return QuotesListAction.PERSONAL_PAGE.equals(this.action) ? this.label : this.action.toString();
	}

	public String toSavableData() {
		return this.action + "," + this.label;
	}

	@Override
	public String toString() {
		return "[" + this.action.toString() + "] " + this.label;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.action == null ? -1 : this.action.ordinal());
		dest.writeString(this.label);
	}

	public static final Parcelable.Creator<QuoteListPickerEntry> CREATOR = new Parcelable.Creator<QuoteListPickerEntry>() {
		@Override
		public QuoteListPickerEntry createFromParcel(Parcel source) {
			return new QuoteListPickerEntry(source);
		}

		@Override
		public QuoteListPickerEntry[] newArray(int size) {
			return new QuoteListPickerEntry[size];
		}
	};
}
