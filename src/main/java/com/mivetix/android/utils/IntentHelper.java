/*
 * Helpers that broadcast a loading-indicator toggle and send trade requests to wear nodes as one
 * pipe-separated message.
 */
package com.mivetix.android.utils;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivetix.android.network.handheld.HandheldCommunicator;

public class IntentHelper {

    private IntentHelper() {
        // Throws so the class cannot be instantiated, even by reflection.
        throw new IllegalStateException("IntentHelper can not be instantiated");
    }

    public static void toggleLoadingIndicator(Context context, boolean show) {
        // One action serves both directions; "wheel_enabled" true shows the indicator and false
        // hides it.
        Intent refreshingIntent = new Intent("com.mivetix.android.STOP_WHEEL");
        refreshingIntent.putExtra("wheel_enabled", show);
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshingIntent);
    }

    public static void trade(Context context, String accountId, TradingTool tradingTool, TransactionType transactionType) {

        // Shown before the request; HandheldCommunicator hides it when the trade confirmation data
        // arrives.
        toggleLoadingIndicator(context, true);

        // Fields are joined with "|": account "123", QUOTES_LIST and SELL give "123|ql|s". A null
        // accountId becomes "null".
        String message = String.format("%s|%s|%s", accountId, tradingTool.id, transactionType.id);
        // Sent to every connected node; with none connected nothing is sent.
        HandheldCommunicator.INSTANCE.sendMessageToNodes("/REQUEST_TRADING_MASK", message);
    }

    public enum TransactionType {
        /**
         * Each enum's short code is the value placed in the trade message.
         */
        BUY("b"),
        SELL("s");

        public final String id;

        TransactionType(String id) {
            this.id = id;
        }
    }

    public enum TradingTool {
        ASSETS("a"),
        FULLQUOTE("fq"),
        QUOTES_LIST("ql");

        public final String id;

        TradingTool(String id) {
            this.id = id;
        }
    }
}
