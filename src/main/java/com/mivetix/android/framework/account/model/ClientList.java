/*
 * Wraps a user's list of Client entries together with the username. It is filled from JSON by Gson
 * and passed between components as a Parcelable.
 */
package com.mivetix.android.framework.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ClientList implements Parcelable {

    public static final String BUNDLE_KEY = "model:client_list";

    /**
     * Gson reads the list from the JSON key clientList; without this annotation it would look for
     * the field name clients.
     */
    @SerializedName("clientList")
    private List<Client> clients = Collections.emptyList();
    private String username = "";

    public ClientList() {
    }

    protected ClientList(Parcel in) {
        // Rebuilds the list with Client.CREATOR in the order writeTypedList wrote it, then reads
        // the username; this order must match writeToParcel.
        this.clients = in.createTypedArrayList(Client.CREATOR);
        this.username = in.readString();
    }

    public List<Client> getClients() {
        return clients;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Clients are written before the username, which the Parcel constructor relies on.
        dest.writeTypedList(this.clients);
        dest.writeString(this.username);
    }

    public static final Parcelable.Creator<ClientList> CREATOR = new Parcelable.Creator<ClientList>() {
        @Override
        public ClientList createFromParcel(Parcel source) {
            return new ClientList(source);
        }

        @Override
        public ClientList[] newArray(int size) {
            return new ClientList[size];
        }
    };
}
