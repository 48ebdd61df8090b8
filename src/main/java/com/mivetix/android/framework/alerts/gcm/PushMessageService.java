/*
 * Turns incoming push messages into system notifications. onMessageReceived filters each message
 * by its "type" extra through shouldDisplayAlert. displayNotification then builds the
 * notification, taking its tap target from getContentIntent and its optional trade button from
 * addNotificationActions. All three read the shared notificationId counter. Both PendingIntents
 * use its current value as their request code, and posting the notification then takes that same
 * value as the notification id and advances the counter.
 */
package com.mivetix.android.framework.alerts.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.alerts.R;
import com.mivetix.android.framework.alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.receiver.IntentReceiver;

import java.util.concurrent.atomic.AtomicInteger;

public class PushMessageService extends GcmListenerService {

    /**
     * Static, so ids keep rising across messages for as long as the process lives; getAndIncrement
     * gives each posted notification its own id.
     */
    private static AtomicInteger notificationId = new AtomicInteger(0);

    @Override
    public void onMessageReceived(String from, Bundle extras) {
        // Messages whose type fails the filter, including a missing or unknown type, are dropped
        // and no notification is shown.
        if (shouldDisplayAlert(extras.getString("type"))) {
            displayNotification(extras);
        }
    }

    private void addNotificationActions(NotificationCompat.Builder builder, Bundle extras) {
        String type = extras.getString("type");

        // Only price alerts can get an action button.
        if ("PA".equals(type)) {
            int tradable = 0;
            try {
                // A missing tradable extra defaults to "", which fails to parse and is logged,
                // leaving tradable at 0, so no button is added.
                tradable = Integer.parseInt(extras.getString("tradable", ""));
            } catch (NumberFormatException e) {
                Log.d("PushMessageService", "Invalid tradable value for Price Alert: '" + extras.getString("tradable") + "'");
            }

            // Tradable --> Trade now action
            if (tradable == 2) {
                // Only the value 2 adds the button; for example "1" parses fine but still adds
                // nothing.
                Intent action = new Intent("com.mivetix.android.framework.intent.trade_natively");
                action.putExtra("model:quote_key", extras.getString("i"));
                // Carries the id this notification is about to be posted with, because notify
                // below reads the counter with getAndIncrement only after this point.
                action.putExtra("notification_id", notificationId.get());
                // Shares its request code with the content intent, but the different intent action
                // keeps the two PendingIntents apart; FLAG_UPDATE_CURRENT replaces the extras of a
                // matching older one.
                PendingIntent actionPendingIntent = PendingIntent.getBroadcast(this, notificationId.get(), action, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Action tradeAction = new NotificationCompat.Action.Builder(
                        R.drawable.sq_trade_it,
                        getString(R.string.sq_trade_it),
                        actionPendingIntent)
                        .build();

                builder.addAction(tradeAction);
            }
        }
    }

    private void displayNotification(Bundle extras) {

        // The message text fills both the collapsed line and the expanded BigTextStyle, the title
        // is always the app name, and the sound is loaded from the raw resource by its
        // android.resource URI.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.sq_primary))
                .setContentIntent(getContentIntent(extras))
                .setContentText(extras.getString("msg"))
                .setContentTitle(getString(R.string.sq_app_name))
                .setSmallIcon(R.drawable.sq_ic_notification)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sq_alerts))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(extras.getString("msg")));

        // Actions are added before build() so that they are part of the built notification.
        addNotificationActions(builder, extras);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts with the current counter value and advances it: with the counter at 5, both
        // PendingIntents used 5, this posts id 5, and 6 is left for the next message.
        mNotificationManager.notify(notificationId.getAndIncrement(), builder.build());
    }

    private PendingIntent getContentIntent(Bundle extras) {
        // Every type that passes shouldDisplayAlert has a case below, so in this flow the intent
        // always receives an action.
        Intent action = new Intent();
        String type = extras.getString("type");
        if (type != null) {
            switch (type) {
                case "L3":
                    action.setAction("com.mivetix.android.framework.intent.handle_smart_level3");
                    action.putExtra("model:smart_l3:smart_session_id", extras.getString("sessionId"));
                    break;
                case "NA":
                    int id = 0;
                    try {
                        // For news, "i" is the numeric news id; a missing or non-numeric value
                        // falls back to 0.
                        id = Integer.valueOf(extras.getString("i", ""));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    action.setAction("com.mivetix.android.framework.intent.read_news");
                    action.putExtra("model:news_id", id);
                    action.putExtra("mivetix:toolbar_title", getString(R.string.sq_news_alert));
                    break;
                case "ORD":
                    action.setAction("com.mivetix.android.framework.intent.view_order_message");
                    // Order and quote keys stay strings, unlike the news and post ids.
                    action.putExtra("model:order_id", extras.getString("i"));
                    break;
                case "PA":
                    action.setAction("com.mivetix.android.framework.intent.view_quote_detail");
                    action.putExtra("model:quote_key", extras.getString("i"));
                    action.putExtra("mivetix:toolbar_title", getString(R.string.sq_price_alert));
                    break;
                case "PC":
                case "PL":
                case "PM":
                    int postId = 0;
                    try {
                        // Pulse post types read "postId" instead of "i", and a bad value also
                        // falls back to 0.
                        postId = Integer.valueOf(extras.getString("postId", ""));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    action.setAction("com.mivetix.android.framework.intent.view_pulse_post");
                    action.putExtra(IntentReceiver.POST_ID, postId);
                    break;
            }
        }

        // The tap is sent as a broadcast carrying the action chosen above, and its request code
        // matches the notification id about to be posted.
        return PendingIntent.getBroadcast(this, notificationId.get(), action, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static boolean shouldDisplayAlert(String type) {

        boolean show = false;

        if (type != null) {

            if ("L3".equals(type)) {
                // Smart Level 3 alerts depend only on the white-label flag, with no callbacks or
                // connection check.
                show = WhiteLabel.getInstance().useSmartLevel3;
            } else {
                Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
                // Every other type shows only while host callbacks are set and Mivetix reports a
                // connection; otherwise it is dropped whatever the preference says.
                if (callbacks != null && Mivetix.getInstance().isConnected()) {
                    switch (type) {
                        case "NA":
                            // Preferences read as true when they were never saved.
                            show = AlertsPreferences.getInstance().usePushNews();
                            break;
                        case "ORD":
                            show = AlertsPreferences.getInstance().usePushBank();
                            break;
                        case "PA":
                            show = AlertsPreferences.getInstance().usePushPrice();
                            break;
                        case "PC":
                        case "PL":
                        case "PM":
                            show = AlertsPreferences.getInstance().usePushPulse();
                            break;
                        // Unknown types stay hidden.
                        default:
                            break;
                    }
                }
            }
        }
        return show;
    }
}
