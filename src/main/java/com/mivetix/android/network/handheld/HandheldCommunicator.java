/*
 * Acts as the single bridge between this app and other Wearable nodes, built on a Google API
 * client. init stores the context, creates and connects the client once, and registers for
 * incoming messages and data item changes. Incoming message paths become local broadcasts or
 * login-state changes, and data item paths send their DataMap to the quotes, account, assets,
 * orders and credentials managers. Outgoing text is sent as UTF-8 messages to one node or to every
 * node NodesManager reports. init must run first: sending throws without a client and silently
 * skips while it is not connected.
 */
package com.mivetix.android.network.handheld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.mivetix.android.R;
import com.mivetix.android.activity.TradeConfirmationActivity;
import com.mivetix.android.manager.AccountManager;
import com.mivetix.android.manager.AssetsManager;
import com.mivetix.android.manager.CredentialsManager;
import com.mivetix.android.manager.OrdersManager;
import com.mivetix.android.manager.QuotesManager;
import com.mivetix.android.model.TradeConfirmation;
import com.mivetix.android.network.NodesManager;
import com.mivetix.android.utils.IntentHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Handler for the communications between the wear and the handheld
 */
public enum HandheldCommunicator implements
        MessageApi.MessageListener,
        DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Single shared instance; all state below is held by this one enum constant.
     */
    INSTANCE;

    private static final String TAG = "HandheldCommunicator";

    /**
     * Null until init runs; checkApiClient rejects any send made before that.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Null until init, and sendBroadcast drops intents while it is null.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * The context passed to init, later used for toasts, starting the trade confirmation activity
     * and the loading indicator.
     */
    private Context context;

    /**
     * Timestamp of the last accepted login-change data item; it starts at 0 and older items are
     * ignored.
     */
    private long lastUpdateLoginChanged;

    /**
     * Performs initialization such as creating the Google Api client
     * @param context The context
     */
    public void init(Context context) {
        Log.d(TAG, "Initialization");
        this.context = context;
        // Set before the client is built, so the connected broadcast from onConnected has a
        // manager to go through.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // A second init keeps the existing client, but the context and broadcast manager are still
        // replaced.
        createGoogleApiClient(context);

        // Listeners are registered on the client right after it is created, while the connection
        // may still be pending.
        Wearable.MessageApi.addListener(googleApiClient, this);
        Wearable.DataApi.addListener(googleApiClient, this);
    }

    /**
     * Creates and connect the Google Api client
     * @param context The context
     */
    private void createGoogleApiClient(Context context) {
        // Guard so the client is built and connected only once for the lifetime of the process.
        if (googleApiClient == null) {
            // The builder gets the application context, not the one passed in.
            googleApiClient = new GoogleApiClient.Builder(context.getApplicationContext())
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // connect() is asynchronous; the result arrives in onConnected or onConnectionFailed.
            googleApiClient.connect();
            Log.d(TAG, "Client built");
        }
    }

    /**
     * Initializes the nodes manager
     */
    private void initNodeManager() {
        NodesManager.INSTANCE.init(googleApiClient);
    }

    /**
     * Implements {@link com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks}
     */

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "connected");

        //Warn that the connection is established
        Intent connectedIntent = new Intent("com.mivetix.android.GOOGLE_API_CLIENT_CONNECTED");
        // Tells local receivers the client is ready before NodesManager is given the client.
        sendBroadcast(connectedIntent);

        // NodesManager gets the client only once it is connected.
        initNodeManager();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The cause code is only logged; nothing here reconnects.
        Log.d(TAG, "onConnectionSuspended: " + i);
    }

    /**
     * Verifies that the Google api client is initialized
     * @throws IllegalStateException The instance has not been initialized
     */
    private void checkApiClient() {
        // Thrown only when init was never called, not when the client exists but is disconnected.
        if (googleApiClient == null) {
            throw new IllegalStateException("Not initialized. You should call " +
                    "init() before using this instance.");
        }
    }

    /**
     * Implements {@link com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener}
     */

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failure is only logged: the client stays non-null, so later sends pass checkApiClient
        // but are skipped as not connected.
        Log.d(TAG, "onConnectionFailed: " + connectionResult);
    }

    /**
     * Implements {@link com.google.android.gms.wearable.MessageApi.MessageListener}
     */

    /**
     * Callback for message received
     * @param messageEvent The message
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        // Payload decoded as UTF-8, the same encoding sendMessageToNode uses for outgoing text.
        String data = new String(messageEvent.getData(), StandardCharsets.UTF_8);
        Log.d(TAG, "Message received : [" + path + "] " + data);
        // Each known path maps to one action; unknown paths fall through to default and are
        // ignored.
        switch (path) {
            case "/HANDSHAKE_HANDHELD":
                Intent intentHandshake = new Intent("com.mivetix.android.HANDSHAKE_DONE");
                sendBroadcast(intentHandshake);
                // The source node of the handshake is recorded as the handheld node.
                NodesManager.INSTANCE.setHandheldNodeId(messageEvent.getSourceNodeId());
                //We warn that the handheld exists
                //We don't add the node to ensure that we add the source node ID
                break;

            case "/RESPONSE_ORDER_DELETION":
                Intent intentOrder = new Intent("com.mivetix.android.ORDER_REMOVED");
                // The raw decoded text is passed on under the "message" extra.
                intentOrder.putExtra("message", data);
                sendBroadcast(intentOrder);
                break;

            case "/NO_NETWORK":
                Intent intentServerError = new Intent("com.mivetix.android.NO_NETWORK");
                sendBroadcast(intentServerError);
                break;

            case "/UNAUTHORIZED":
                // Forces the login state to NONE without the timestamp check used in
                // changeLoginState, and lastUpdateLoginChanged is left unchanged.
                CredentialsManager.INSTANCE.loginChanged(CredentialsManager.LoginType.NONE);
                Intent loggingStateIntent = new Intent("com.mivetix.android.CONNECTION_CHANGED");
                // Same action as a data-driven login change, so receivers handle both cases the
                // same way.
                sendBroadcast(loggingStateIntent);
                break;

            case "/CHART_ERROR":
                Intent chartErrorIntent = new Intent("com.mivetix.android.CHART_ERROR");
                sendBroadcast(chartErrorIntent);
                break;

            case "/RESPONSE_TRADE_ACKNOWLEDGMENT":
                // Text payload goes through the acknowledgment handler, which re-broadcasts it.
                handleTradeAcknowledgment(data);
                break;

            default:
                break;
        }
    }


    /**
     * Sends a message to all connected nodes
     *
     * @param path The message's path
     * @param message The message content
     */
    public void sendMessageToNodes(String path, String message) {
        // When the set is empty, only the count is logged and nothing is sent.
        Set<Node> nodes = NodesManager.INSTANCE.getConnectedNodes();

        Log.d(TAG, "Number Nodes connected " + nodes.size());

        for (Node node : nodes) {
           // Each node is sent to separately, so the init and connection checks in
           // sendMessageToNode run once per node.
           sendMessageToNode(path, message, node);
        }
    }

    /**
     * Sends a message to the specified node
     * @param path The message path
     * @param message The message's content
     * @param node The node
     */
    public void sendMessageToNode(String path, String message, Node node) {
        // Throws before logging or sending if init has not run.
        checkApiClient();
        Log.d(TAG, "Message to be sent : [" + path + "] " + message);

        // While disconnected the message is dropped after a log line, with no queue or retry.
        if (!googleApiClient.isConnected()) {
            Log.d(TAG, "Client not connected");
        } else {

            PendingResult<MessageApi.SendMessageResult> messageResult = Wearable.MessageApi.sendMessage(
                    googleApiClient,
                    node.getId(),
                    path,
                    message == null ? null : message.getBytes(Charset.forName("UTF-8"))
            );

            // The callback runs asynchronously and only logs success or failure; the caller gets
            // no result back.
            messageResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                @Override
                public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                    Status status = sendMessageResult.getStatus();
                    if (status.getStatusCode() != CommonStatusCodes.SUCCESS) {
                        Log.d(TAG, "Message not sent");
                    } else {
                        Log.d(TAG, "Message sent");
                    }
                }
            });
        }
    }

    /**
     * Implements {@link com.google.android.gms.wearable.DataApi.DataListener}
     */

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Every event in the buffer is routed by its URI path, whatever its event type.
        for (DataEvent event : dataEvents) {
            DataItem item = event.getDataItem();
            Log.d(TAG, "Data changed : " + item.getUri().getPath());

            // The DataMap is decoded before the path is checked, so it is also built for paths
            // that end up ignored.
            DataMapItem dataItem = DataMapItem.fromDataItem(item);
            DataMap dataMap = dataItem.getDataMap();
            // Paths not listed here are ignored.
            switch (item.getUri().getPath()) {
                case "/RESPONSE_QUOTES":
                    QuotesManager.INSTANCE.setFromDataMap(dataMap);
                    break;

                case "/RESPONSE_ACCOUNT":
                    AccountManager.INSTANCE.setFromDataMap(dataMap);
                    break;

                case "/RESPONSE_ASSETS":
                    AssetsManager.INSTANCE.setFromDataMap(dataMap);
                    break;

                case "/RESPONSE_ORDERS":
                    OrdersManager.INSTANCE.setFromDataMap(dataMap);
                    break;

                case "/RESPONSE_FULL_QUOTE":
                    QuotesManager.INSTANCE.setFromDataMapFullQuote(dataMap);
                    break;

                case "/RESPONSE_QUOTE":
                    QuotesManager.INSTANCE.setFromDataMapQuote(dataMap);
                    break;

                case "/RESPONSE_CHARTS":
                    QuotesManager.INSTANCE.setFromDataMapChart(dataMap);
                    break;

                case "/RESPONSE_LOGIN_CHANGED":
                    // Login changes go through a timestamp check before anything is updated.
                    changeLoginState(dataMap);
                    break;

                case "/RESPONSE_TRADE_CONFIRMATION":
                    // The trade confirmation handler hides the loading indicator and opens the
                    // confirmation screen or shows an error toast.
                    handleTradeConfirmationDataMap(dataMap);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Handles the change of login state
     * @param dataMap The message's content
     */
    private void changeLoginState(DataMap dataMap) {
        // DataMap.getLong returns 0 when the key is missing.
        long timestamp = dataMap.getLong("timestamp");
        // Strictly older items are stale: with 1500 stored and 1200 received, the indicator is
        // hidden and nothing else changes. An equal timestamp passes.
        if(timestamp < lastUpdateLoginChanged) {
            IntentHelper.toggleLoadingIndicator(context, false);
            return;
        }

        // Saved before the login name is parsed, so if valueOf throws on an unknown or null name
        // the timestamp has still moved forward.
        lastUpdateLoginChanged = timestamp;

        CredentialsManager.LoginType newLoggingState = CredentialsManager.LoginType.valueOf(dataMap.getString("login"));
        CredentialsManager.INSTANCE.loginChanged(newLoggingState);
        // The same DataMap also carries labels for QuotesManager.
        QuotesManager.INSTANCE.setFromDataMapLabels(dataMap);
        Intent loggingStateIntent = new Intent("com.mivetix.android.CONNECTION_CHANGED");
        // Broadcast only after credentials and labels are updated, so receivers see the new state.
        sendBroadcast(loggingStateIntent);
    }

    /**
     * Warns that the handheld is not connected
     */
    public void warnWearHandheldDisconnected() {
        // Public so other code can report a lost handheld; it only broadcasts.
        Intent intentHandshake = new Intent("com.mivetix.android.HANDHELD_DISCONNECTED");
        sendBroadcast(intentHandshake);
    }

    /**
     * Warn that the handheld is connected
     */
    public void warnWearHandheldConnected() {
        // Counterpart of the disconnected warning, also only broadcasting.
        Intent intentHandshake = new Intent("com.mivetix.android.HANDHELD_CONNECTED");
        sendBroadcast(intentHandshake);
    }

    /**
     * Send the intent to the broadcast receiver
     * @param intent The intent
     */
    private void sendBroadcast(Intent intent) {
        // Intents sent before init are dropped silently.
        if (broadcastManager != null) {
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Handle the response for a trade request
     * @param dataMap The model returned by the handheld
     */
    private void handleTradeConfirmationDataMap(DataMap dataMap) {
        // The indicator is hidden first, whether the map is null, an error or a confirmation.
        IntentHelper.toggleLoadingIndicator(context, false);

        if(dataMap != null) {
            // A missing "error" key counts as no error.
            if(dataMap.getBoolean("error", false)) {
                Toast.makeText(context, R.string.fast_trade_not_available,Toast.LENGTH_SHORT).show();
            } else {
                String disclaimers = dataMap.getString("disclaimers");
                String message = dataMap.getString("message");
                String postEvent = dataMap.getString("postEvent");
                String sendBack = dataMap.getString("sendBack");
                String warnings = dataMap.getString("warnings");

                // Any field missing from the map is passed as null.
                TradeConfirmation confirmation = new TradeConfirmation(disclaimers, message, postEvent, sendBack, warnings);

                Intent intent = new Intent(context, TradeConfirmationActivity.class);
                intent.putExtra("model:trade_confirmation", confirmation);
                // SINGLE_TOP reuses the confirmation activity if it is already on top instead of
                // stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if(!(context instanceof Activity)) {
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Handle the trade acknowledgment
     * @param message The message
     */
    private void handleTradeAcknowledgment(String message) {
        // Null text is ignored and nothing is broadcast.
        if(message != null) {
            Intent intent = new Intent("com.mivetix.android.TRADE_ACKNOWLEDGED");
            intent.putExtra("message", message);
            sendBroadcast(intent);
        }
    }
}
