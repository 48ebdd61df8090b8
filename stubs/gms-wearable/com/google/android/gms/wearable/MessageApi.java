// A stand-in for Google Play services' com.google.android.gms.wearable.MessageApi (not served here).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Sends one-off messages to a node of the Wear network. */
public interface MessageApi {

    int UNKNOWN_REQUEST_ID = -1;

    interface SendMessageResult extends Result {
        int getRequestId();
    }

    interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

    PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener);

    PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener);
}
