/*
 * Keeps the list of held assets received as a DataMap and replaces it whole on each accepted
 * update. init takes a local broadcast manager and resets to an empty list. setFromDataMap answers
 * maps older than the last accepted timestamp with a stop-wheel broadcast. Otherwise it rebuilds
 * the list in received order and broadcasts an assets update.
 */
package com.mivetix.android.manager;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.mivetix.android.model.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum AssetsManager implements DataItemManager<List<Asset>> {

    INSTANCE;

    private List<Asset> assetsList;
    private boolean assetsNeverReceived;
    private long lastUpdateAssets;
    private static final String TAG = "AssetsManager";

    private LocalBroadcastManager broadcastManager;

    @Override
    public void init(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        reset();
    }

    @Override
    public void reset() {
        assetsNeverReceived = true;
        // Updates clear and refill this same list object, and only reset creates a new one. Views
        // returned earlier by getDataItem therefore keep reflecting updates until the next reset.
        assetsList = new LinkedList<>();
    }

    @Override
    public boolean dataNeverReceived() {
        return assetsNeverReceived;
    }

    @Override
    public List<Asset> getDataItem() {
        // This is a read-only view, not a copy: later updates show through it, and callers cannot
        // add or remove entries.
        return Collections.unmodifiableList(assetsList);
    }

    @Override
    public void setFromDataMap(DataMap assetsDataMap) {
        if (assetsDataMap != null) {
            long timestamp = assetsDataMap.getLong("timestamp");
            if (timestamp < lastUpdateAssets) {
                // Dont update if the current in memory is newer
                Intent i = new Intent("com.mivetix.android.STOP_WHEEL");
                sendBroadcast(i);
            } else {
                // The timestamp is recorded before the list is checked. A newer map with no assets
                // list therefore still raises the bar, but leaves the data and the never-received
                // flag unchanged.
                lastUpdateAssets = timestamp;
                ArrayList<DataMap> assetsListMap = assetsDataMap.getDataMapArrayList("assetsList");

                if (assetsListMap != null) {
                    assetsList.clear();
                    for (DataMap assetDataMap : assetsListMap) {
                        String amount = assetDataMap.getString("amount");
                        String symbol = assetDataMap.getString("symbol");
                        String currency = assetDataMap.getString("currency");
                        String percentageVariation = assetDataMap.getString("percentageVariation");
                        String price = assetDataMap.getString("price");
                        int color = assetDataMap.getInt("color");
                        String key = assetDataMap.getString("key");
                        boolean tradable = assetDataMap.getBoolean("tradable");

                        assetsList.add(new Asset(amount, symbol, currency, percentageVariation, price, color, key, tradable));
                    }
                    assetsNeverReceived = false;
                    Intent i = new Intent("com.mivetix.android.ASSETS_UPDATED");
                    // This is based on the received list, so an update with zero assets clears the
                    // list and reports nothing to show.
                    i.putExtra("assetsToShow", !assetsListMap.isEmpty());
                    sendBroadcast(i);
                    Log.d(TAG, "Assets updated : " + assetsList.toString());
                }
            }
        }
    }

    private void sendBroadcast(Intent intent) {
        if (broadcastManager != null)
            broadcastManager.sendBroadcast(intent);
    }

}
