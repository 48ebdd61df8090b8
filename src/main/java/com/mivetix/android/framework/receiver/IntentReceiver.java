package com.mivetix.android.framework.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.model.news.News;
import com.mivetix.android.framework.model.quote.Quote;

/**
 * BroadcastReceiver used to handle the intents used to trigger changes for the module.
 */
public class IntentReceiver extends BroadcastReceiver {

	/**
	 * Key used to store the ID of a pulse post 
	 */
	public static String POST_ID = "model:post_id";

	/**
	 * Action deferred until the application is ready.
	 */
	@Nullable
	private static Runnable pendingAction;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Broadcasts without an action name are ignored.
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) return;

		// If the module is not running, the resolved main activity is started with start_only. The
		// action below is only stored and then runs once mivetix_ready arrives. If no activity
		// resolves, the intent is dropped.
		if (!Mivetix.getInstance().isRunning()) {
			//start mivetix if it is not running
			Intent mainIntent = new Intent("com.mivetix.android.framework.intent.mivetix_main_activity");

			ResolveInfo info = context.getPackageManager().resolveActivity(mainIntent, 0);
			if (info != null && info.activityInfo != null) {
				Intent serviceIntent = new Intent();
				serviceIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
				serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				serviceIntent.putExtra("mivetix:start_only", true); //we don't want to display any fragment
				context.startActivity(serviceIntent);
			} else return;
		}

		// Apart from the ready case, every case only stores a Runnable. A later intent replaces an
		// earlier one that has not run yet, so only the latest survives.
		switch (action) {
			case "com.mivetix.android.framework.intent.mivetix_ready":
				// Returns directly, so the check at the end of the method is skipped for this
				// action.
				runPendingAction();
				return;

			case "com.mivetix.android.framework.intent.handle_smart_level3":
				//when handling smart level3 intents, defer them until the broadcastReceiver within the brokerage can receive them
				pendingAction = new Runnable() {
					@Override
					public void run() {
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
				};
				break;

			case "com.mivetix.android.framework.intent.read_news":
				final News news = new News();
				// A missing news id becomes 0.
				news.setNewsId(intent.getIntExtra("model:news_id", 0));
				final String toolbarTitle = intent.getStringExtra("mivetix:toolbar_title");
				pendingAction = new Runnable() {
					@Override
					public void run() {
						Mivetix.getInstance().displayNewsContent(news, toolbarTitle);
					}
				};
				break;

			case "com.mivetix.android.framework.intent.view_order_message":
				final String orderId = intent.getStringExtra("model:order_id");
				pendingAction = new Runnable() {
					@Override
					public void run() {
						// Without a connected session, login is shown first and the order list
						// opens from the login callback.
						Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
						if (callbacks == null || !Mivetix.getInstance().isConnected())
							Mivetix.getInstance().displayLogin(new Runnable() {
								@Override
								public void run() {
									Mivetix.getInstance().displayOrdersList(orderId);
								}
							});
						else
							Mivetix.getInstance().displayOrdersList(orderId);
					}
				};
				break;

			case "com.mivetix.android.framework.intent.trade_natively":
				//clean up the notification and notification manager
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// A missing notification_id makes this cancel id -1.
				notificationManager.cancel(intent.getIntExtra("notification_id", -1));
				// Closing system dialogs collapses the notification shade that the tap came from.
				Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				context.sendBroadcast(closeIntent);

				final Quote quote = Quote.withKey(intent.getStringExtra("model:quote_key"));
				pendingAction = new Runnable() {
					@Override
					public void run() {
						Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
						if (callbacks == null || !Mivetix.getInstance().isConnected())
							Mivetix.getInstance().displayLogin(new Runnable() {
								@Override
								public void run() {
									Mivetix.getInstance().displayTradingMask(quote, "alert");
								}
							});
						else
							Mivetix.getInstance().displayTradingMask(quote, "alert");
					}
				};
				break;

			case "com.mivetix.android.framework.intent.view_quote_detail":
				final Quote detailQuote = Quote.withKey(intent.getStringExtra("model:quote_key"));
				final String detailQuoteToolbarTitle = intent.getStringExtra("mivetix:toolbar_title");
				pendingAction = new Runnable() {
					@Override
					public void run() {
						Mivetix.getInstance().displayQuoteDetail(detailQuote, detailQuoteToolbarTitle, Mivetix.FragmentPosition.FULLSCREEN);
					}
				};
				break;

			case "com.mivetix.android.framework.intent.view_pulse_post":
				final int postId = intent.getIntExtra(POST_ID, 0);
				pendingAction = new Runnable() {
					@Override
					public void run() {
						Mivetix.getInstance().displayPulsePost(postId);
					}
				};
				break;
		}

		// When already running, the action runs at once. Otherwise it waits for the ready
		// broadcast.
		if (Mivetix.getInstance().isRunning()) runPendingAction();
	}

	/**
	 * Runs the pending action if it exists. The pending action will be set to null as well.
	 */
	private static void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}
}
