/*
 * Describes a requested currency exchange: buy or sell, an amount, and the source and target
 * currencies. It is mutable through setters and passed between components as a Parcelable under
 * BUNDLE_KEY.
 */
package com.mivetix.android.framework.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyChange implements Parcelable {

    public static final String BUNDLE_KEY = "model:currency_change";

    /**
     * Defaults to BUY, but setAction accepts null, and the parcel code carries that null through.
     */
    private CurrencyChangeAction action = CurrencyChangeAction.BUY;
    private double amount;
    private String sourceCurrency = "";
    private String targetCurrency = "";

    public CurrencyChange() {

    }

    protected CurrencyChange(Parcel in) {
        // A value of -1 marks a null action; any other value is an index into
        // CurrencyChangeAction.values(), so 1 decodes to SELL, and reordering that enum changes
        // what parceled data decodes to.
        int tmpAction = in.readInt();
        this.action = tmpAction == -1 ? null : CurrencyChangeAction.values()[tmpAction];
        this.amount = in.readDouble();
        this.sourceCurrency = in.readString();
        this.targetCurrency = in.readString();
    }

    public CurrencyChangeAction getAction() {
        return action;
    }

    public double getAmount() {
        return amount;
    }

    public String getSourceCurrency() {
        return sourceCurrency;
    }

    public String getTargetCurrency() {
        return targetCurrency;
    }

    public void setAction(CurrencyChangeAction action) {
        this.action = action;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSourceCurrency(String sourceCurrency) {
        this.sourceCurrency = sourceCurrency;
    }

    public void setTargetCurrency(String targetCurrency) {
        this.targetCurrency = targetCurrency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal (SELL as 1) or -1 for null; this must stay in step with the
        // constructor's reads.
        dest.writeInt(this.action == null ? -1 : this.action.ordinal());
        dest.writeDouble(this.amount);
        dest.writeString(this.sourceCurrency);
        dest.writeString(this.targetCurrency);
    }

    public static final Parcelable.Creator<CurrencyChange> CREATOR = new Parcelable.Creator<CurrencyChange>() {
        @Override
        public CurrencyChange createFromParcel(Parcel source) {
            return new CurrencyChange(source);
        }

        @Override
        public CurrencyChange[] newArray(int size) {
            return new CurrencyChange[size];
        }
    };
}
