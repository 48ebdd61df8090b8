/*
 * Holds the pending orders received as a DataMap, grouped by order type for display in sections.
 * setFromDataMap answers maps older than the last accepted timestamp with a stop-wheel broadcast.
 * Otherwise it clears both structures, passes each parsed Order through addOrder and broadcasts an
 * orders update. addOrder and removeOrder keep the type-to-orders map and the ordered section list
 * in step, and callers receive read-only views of both.
 */
package com.mivetix.android.manager;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.mivetix.android.model.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public enum OrdersManager implements DataItemManager<Map<String, List<Order>>> {

    INSTANCE;

    /**
     * Maps each order type to its orders. A HashMap keeps no order, so sectionsList supplies the
     * display order of the types.
     */
    private Map<String, List<Order>> labelsMap;
    /**
     * Each type that has at least one order, in the order it was first seen.
     */
    private List<String> sectionsList;
    private boolean ordersNeverReceived;
    private long lastUpdateOrders;
    private static final String TAG = "OrdersManager";

    private LocalBroadcastManager broadcastManager;

    @Override
    public void init(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        reset();
    }

    @Override
    public void reset() {
        ordersNeverReceived = true;
        labelsMap = new HashMap<>();
        sectionsList = new ArrayList<>();
    }

    @Override
    public boolean dataNeverReceived() {
        return ordersNeverReceived;
    }

    @Override
    public Map<String, List<Order>> getDataItem() {
        // Prevent changes to the map returned by the manager
        return Collections.unmodifiableMap(labelsMap);
    }

    @Override
    public void setFromDataMap(DataMap ordersDataMap) {
        if (ordersDataMap != null) {
            long timestamp = ordersDataMap.getLong("timestamp");
            if (timestamp < lastUpdateOrders) {
                // Dont update if the current in memory is newer
                Intent i = new Intent("com.mivetix.android.STOP_WHEEL");
                sendBroadcast(i);
            } else {
                lastUpdateOrders = timestamp;
                ArrayList<DataMap> ordersListMap = ordersDataMap.getDataMapArrayList("ordersList");

                if (ordersListMap != null) {
                    labelsMap.clear();
                    // Both are cleared together so no section is left naming a type with no
                    // orders.
                    sectionsList.clear();
                    for (DataMap orderDataMap : ordersListMap) {
                        String amount = orderDataMap.getString("amount");
                        String symbol = orderDataMap.getString("symbol");
                        String price = orderDataMap.getString("price");
                        String currency = orderDataMap.getString("currency");
                        String date = orderDataMap.getString("date");
                        String status = orderDataMap.getString("status");
                        String deletionInfo = orderDataMap.getString("deletionInfo");
                        String type = orderDataMap.getString("type");
                        boolean isDeletable = orderDataMap.getBoolean("deletable");
                        String key = orderDataMap.getString("key");

                        Order orderToAdd = new Order(amount, symbol, price, currency, date, status, deletionInfo, type, isDeletable, key);
                        addOrder(orderToAdd);
                    }
                    ordersNeverReceived = false;
                    Intent i = new Intent("com.mivetix.android.ORDERS_UPDATED");
                    // An empty sections list means no orders were parsed, including when an empty
                    // list was received.
                    i.putExtra("ordersToShow", !sectionsList.isEmpty());
                    sendBroadcast(i);
                    Log.d(TAG, "Orders updated : " + labelsMap.toString());
                }
            }
        }
    }

    public List<String> getSectionsList() {
        // Prevent changes to the list returned by the manager
        return Collections.unmodifiableList(sectionsList);
    }

    // Orders are grouped into sections by their type
    private void addOrder(Order order) {
        // Example with types A, B, A in that order: labelsMap becomes A to [first, third] and B to
        // [second], and sectionsList becomes [A, B].
        String orderType = order.getType();

        if (labelsMap.containsKey(orderType)) {
            labelsMap.get(orderType).add(order);
        } else {
            List<Order> elements = new LinkedList<>();
            elements.add(order);
            labelsMap.put(orderType, elements);
            if (!sectionsList.contains(orderType)) {
                sectionsList.add(orderType);
            }
        }
    }

    public void removeOrder(Order order) {
        if (order != null) {
            // Orders are matched by Order's equals within the list for their type, and an unknown
            // type is ignored. No broadcast is sent here.
            List<Order> orders = labelsMap.get(order.getType());
            if (orders == null) {
                return;
            }
            orders.remove(order);

            // Dropping an emptied type from both structures keeps every section non-empty; for
            // example, removing the only B order leaves sections [A].
            if (orders.size() == 0) {
                labelsMap.remove(order.getType());
                sectionsList.remove(order.getType());
            }
        }
    }

    private void sendBroadcast(Intent intent) {
        if (broadcastManager != null)
            broadcastManager.sendBroadcast(intent);
    }

}
