// A stand-in for Google Play services' com.google.android.gms.wearable.Wearable (not served here).
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Wear data layer of this device alone: no watch is ever connected. Data items are stored in
 * the process and reported to this device's data listeners (as the data layer does for local
 * items); messages to other nodes fail with TARGET_NODE_NOT_CONNECTED.
 */
public final class Wearable {

    /** WearableStatusCodes.TARGET_NODE_NOT_CONNECTED */
    static final int TARGET_NODE_NOT_CONNECTED = 4000;

    public static final Api<Object> API = new Api<>("Wearable.API");

    private static final Map<Uri, StoredDataItem> DATA_ITEMS = new LinkedHashMap<>();
    private static final List<DataApi.DataListener> DATA_LISTENERS = new ArrayList<>();
    private static final List<MessageApi.MessageListener> MESSAGE_LISTENERS = new ArrayList<>();

    private Wearable() {
    }

    static final class StoredDataItem implements DataItem {
        private final Uri uri;
        final DataMap dataMap;

        StoredDataItem(Uri uri, DataMap dataMap) {
            this.uri = uri;
            this.dataMap = dataMap;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            // This gives the map's toString text in the platform default charset, whereas Play
            // services carries the encoded DataMap here, which DataMap.fromByteArray reads.
            return dataMap.toString().getBytes();
        }
    }

    private static final class SimpleResult implements MessageApi.SendMessageResult, DataApi.DataItemResult,
            NodeApi.GetConnectedNodesResult {
        private final Status status;
        private final DataItem dataItem;

        SimpleResult(Status status, DataItem dataItem) {
            this.status = status;
            this.dataItem = dataItem;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public int getRequestId() {
            return MessageApi.UNKNOWN_REQUEST_ID;
        }

        @Override
        public DataItem getDataItem() {
            return dataItem;
        }

        @Override
        public List<Node> getNodes() {
            return Collections.emptyList();
        }
    }

    private static Status statusFor(GoogleApiClient client, int code) {
        if (client == null || !client.isConnected()) {
            return new Status(CommonStatusCodes.API_NOT_CONNECTED);
        }
        return new Status(code);
    }

    private static void deliver(Runnable runnable) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }

    public static final MessageApi MessageApi = new MessageApi() {
        @Override
        public PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                                       String path, byte[] data) {
            return new PendingResult<MessageApi.SendMessageResult>(
                    new SimpleResult(statusFor(client, TARGET_NODE_NOT_CONNECTED), null));
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, MessageApi.MessageListener listener) {
            synchronized (MESSAGE_LISTENERS) {
                if (!MESSAGE_LISTENERS.contains(listener)) {
                    MESSAGE_LISTENERS.add(listener);
                }
            }
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, MessageApi.MessageListener listener) {
            synchronized (MESSAGE_LISTENERS) {
                MESSAGE_LISTENERS.remove(listener);
            }
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }
    };

    public static final DataApi DataApi = new DataApi() {
        @Override
        public PendingResult<DataApi.DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            Status status = statusFor(client, CommonStatusCodes.SUCCESS);
            if (!status.isSuccess()) {
                return new PendingResult<DataApi.DataItemResult>(new SimpleResult(status, null));
            }
            final StoredDataItem item = new StoredDataItem(request.getUri(), request.getDataMap());
            final List<DataApi.DataListener> listeners;
            synchronized (DATA_ITEMS) {
                DATA_ITEMS.put(item.getUri(), item);
            }
            synchronized (DATA_LISTENERS) {
                listeners = new ArrayList<>(DATA_LISTENERS);
            }
            // Every put notifies the listeners, even when the map is unchanged, whereas Play
            // services reports a data item only when its data has changed.
            if (!listeners.isEmpty()) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        DataEvent event = new DataEvent() {
                            @Override
                            public int getType() {
                                return TYPE_CHANGED;
                            }

                            @Override
                            public DataItem getDataItem() {
                                return item;
                            }
                        };
                        for (DataApi.DataListener listener : listeners) {
                            listener.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
                        }
                    }
                });
            }
            return new PendingResult<DataApi.DataItemResult>(new SimpleResult(status, item));
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, DataApi.DataListener listener) {
            synchronized (DATA_LISTENERS) {
                if (!DATA_LISTENERS.contains(listener)) {
                    DATA_LISTENERS.add(listener);
                }
            }
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, DataApi.DataListener listener) {
            synchronized (DATA_LISTENERS) {
                DATA_LISTENERS.remove(listener);
            }
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }
    };

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            return new PendingResult<NodeApi.GetConnectedNodesResult>(
                    new SimpleResult(statusFor(client, CommonStatusCodes.SUCCESS), null));
        }
    };
}
