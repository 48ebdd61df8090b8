/*
 * Holds an account's balances as display strings, plus flags for whether buying and selling are
 * allowed. It is passed between Android components as a Parcelable, with the Parcel constructor
 * reading fields in the same order writeToParcel writes them.
 */
package com.mivetix.android.framework.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Account implements Parcelable {

    public static final String KEY_CURRENCIES = "model:account_currencies";

    /**
     * Empty-string defaults make a freshly built account return "" rather than null from its
     * getters.
     */
    private String cash = "";
    private String currency = "";
    private String rate = "";
    private String security = "";

    private String total = "";

    private boolean buy;
    private boolean sell;

    public Account() {

    }

    /**
     * Must mirror writeToParcel field for field; a field added to only one side shifts every later
     * read.
     */
    protected Account(Parcel in) {
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        buy = in.readByte() != 0;
        cash = in.readString();
        currency = in.readString();
        rate = in.readString();
        security = in.readString();
        sell = in.readByte() != 0;
        total = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean canBuy() {
        return buy;
    }

    public boolean canSell() {
        return sell;
    }

    public String getCash() {
        return cash;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRate() {
        return rate;
    }

    public String getSecurity() {
        return security;
    }

    public String getTotal() {
        return total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (buy, cash, currency, rate, security, sell, total) defines the
        // parcel layout.
        dest.writeByte(buy ? (byte) 1 : (byte) 0);
        dest.writeString(cash);
        dest.writeString(currency);
        dest.writeString(rate);
        dest.writeString(security);
        dest.writeByte(sell ? (byte) 1 : (byte) 0);
        dest.writeString(total);
    }

    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

}
