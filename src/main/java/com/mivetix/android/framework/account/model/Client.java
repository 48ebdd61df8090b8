/*
 * Parcelable holder for one client's id and total amount. The Parcel constructor must read the
 * strings in the order writeToParcel writes them, id then total amount; CREATOR is what Android
 * uses to rebuild instances from a parcel.
 */
package com.mivetix.android.framework.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One client (account holder) a login gives access to: its id and its total amount as text.
 */
public class Client implements Parcelable {

    /**
     * Start empty for the no-argument constructor; a parcel holding null restores null.
     */
    private String id = "";
    private String totalAmount = "";

    public Client() {
    }

    protected Client(Parcel in) {
        this.id = in.readString();
        this.totalAmount = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.totalAmount);
    }

    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel source) {
            return new Client(source);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
