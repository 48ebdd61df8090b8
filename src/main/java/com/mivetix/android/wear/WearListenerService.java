/*
 * Receives wearable messages on the handheld and routes them to the two sender singletons that
 * talk back to the watch. The first message from an unknown node only binds both senders to that
 * node and shares the login status. Later messages are either answered as a handshake or forwarded
 * to DataMapSender by path. The GoogleApiClient built in onCreate is shared with both senders, and
 * a suspended connection clears their node so the next message binds them again.
 */
package com.mivetix.android.wear;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

public class WearListenerService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks {
    private static final String TAG = "WearListenerService";

    private GoogleApiClient googleApiClient;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The payload bytes are decoded with the platform default charset.
        String message = new String(messageEvent.getData());
        String path = messageEvent.getPath();
        Log.d(TAG, "Message received : [" + path + "] " + message);
        // A handshake is answered only once MessageSender already knows the node; before that it
        // falls through to the binding branch below.
        if (MessageSender.getInstance().knowItsWearNode() && "/HANDSHAKE_WEAR".equals(path)) {
            MessageSender.getInstance().send("/HANDSHAKE_HANDHELD", null);
        } else if (DataMapSender.getInstance().knowItsWearNode()) {
            DataMapSender.getInstance().send(path, message);
        } else {
            // The message that triggers binding is not forwarded itself; only the login status is
            // pushed to the watch.
            setSenders(messageEvent.getSourceNodeId());
            checkSharingLoggingOk();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .build();
        // The client must exist before any message arrives, because setSenders passes it to both
        // senders.
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // After a reconnect with a node still known, the watch is told the current login status
        // again.
        if (MessageSender.getInstance().knowItsWearNode()) {
            checkSharingLoggingOk();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        MessageSender.getInstance().wearNodeReset();
        DataMapSender.getInstance().wearNodeReset();
    }

    private void setSenders(String destinationNodeId) {
        MessageSender.getInstance().init(destinationNodeId, googleApiClient, this);
        DataMapSender.getInstance().init(destinationNodeId, googleApiClient, this);
    }

    /**
     * CredentialsHolder is initialised with this service as context on first use, so sharing the
     * status does not depend on the app having run first.
     */
    private void checkSharingLoggingOk() {
        if (!CredentialsHolder.getInstance().isInitialized()) {
            CredentialsHolder.getInstance().init(this);
        }

        CredentialsHolder.getInstance().shareLoggingStatusWithWear();
    }


}
