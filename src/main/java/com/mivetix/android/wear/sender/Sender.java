/*
 * Holds the Google API client and the target wearable node id, and refuses to send until both are
 * set. init() must run before send(); send() throws IllegalStateException while either value is
 * null. wearNodeReset() clears only the node id, so knowItsWearNode() then returns false and
 * send() throws until init() runs again.
 */
package com.mivetix.android.wear.sender;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class Sender {
    private static final String TAG = "Sender";

    private GoogleApiClient googleApiClient;
    private String wearNodeId;

    public void init(String wearNodeId, GoogleApiClient googleApiClient, Context context) {
        this.googleApiClient = googleApiClient;
        this.wearNodeId = wearNodeId;
    }

    public void send(String path, String data) {
        checkApiClientAndKnowWearNode();
    }

    private void checkApiClientAndKnowWearNode() {
        if (googleApiClient == null || wearNodeId == null) {
            throw new IllegalStateException("Not initialized. You should call init() before using this instance.");
        }
    }

    public boolean knowItsWearNode() {
        Log.d(TAG, "known wear node " + wearNodeId);
        return wearNodeId != null;
    }

    public void wearNodeReset() {
        wearNodeId = null;
    }

    /**
     * Package-private, so only classes in this package can read the stored node and client.
     */
    String getWearNodeId() {
        return wearNodeId;
    }

    GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }
}
