/*
 * Holds the single account summary received as a DataMap. init stores a local broadcast manager
 * and clears the data. setFromDataMap builds a new Account from each map whose timestamp is not
 * older than the last accepted one, then broadcasts an account update; a stale map only triggers a
 * stop-wheel broadcast. getDataItem returns null until a map is accepted.
 */
package com.mivetix.android.manager;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.mivetix.android.model.Account;

public enum AccountManager implements DataItemManager<Account> {

    INSTANCE;

    private Account account;
    /**
     * True after reset until a map is accepted, so screens can tell that nothing has arrived yet.
     */
    private boolean accountNeverReceived;
    /**
     * Timestamp of the last accepted map. It starts at 0 and reset does not clear it, so after a
     * reset a map older than the previous one is still refused.
     */
    private long lastUpdateAccount;
    private static final String TAG = "AccountManager";

    private LocalBroadcastManager broadcastManager;

    @Override
    public void init(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        reset();
    }

    @Override
    public void reset() {
        accountNeverReceived = true;
        account = null;
    }

    @Override
    public boolean dataNeverReceived() {
        return accountNeverReceived;
    }

    @Override
    public Account getDataItem() {
        return account;
    }

    @Override
    public void setFromDataMap(DataMap accountDataMap) {
        if (accountDataMap != null) {
            long timestamp = accountDataMap.getLong("timestamp");
            // Only strictly older maps are refused: if the last accepted timestamp was 100, an
            // incoming 100 is applied again and 99 is refused.
            if (timestamp < lastUpdateAccount) {
                // Dont update if the current in memory is newer
                Intent i = new Intent("com.mivetix.android.STOP_WHEEL");
                sendBroadcast(i);
            } else {
                lastUpdateAccount = timestamp;
                String clientNumber = accountDataMap.getString("clientNumber");
                String cash = accountDataMap.getString("cash");
                String assetsValue = accountDataMap.getString("assetsValue");
                String totalValue = accountDataMap.getString("totalValue");
                int perfColor = accountDataMap.getInt("perfColor");
                String performance = accountDataMap.getString("performance");
                int dailyVarColor = accountDataMap.getInt("dailyVarColor");
                String dailyVariation = accountDataMap.getString("dailyVariation");
                String buyingPower = accountDataMap.getString("buyingPower");
                String margin = accountDataMap.getString("margin");
                String currency = accountDataMap.getString("currency");
                int marginBarValue = accountDataMap.getInt("marginBarValue");

                account = new Account(clientNumber, cash, assetsValue, totalValue, performance, perfColor, dailyVariation, dailyVarColor, buyingPower, margin, currency, marginBarValue);
                accountNeverReceived = false;
                Intent i = new Intent("com.mivetix.android.ACCOUNT_UPDATED");
                // Listeners learn whether there is an account to display from whether a client
                // number was present.
                i.putExtra("accountToShow", clientNumber != null);
                sendBroadcast(i);
                Log.d(TAG, "Account updated : " + account.toString());
            }
        }
    }

    private void sendBroadcast(Intent intent) {
        // Before init this is null and broadcasts are silently dropped.
        if (broadcastManager != null)
            broadcastManager.sendBroadcast(intent);
    }

}
