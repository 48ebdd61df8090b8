/*
 * Drives a home-screen widget that shows up to three quotes for the keys saved per widget in
 * Preferences. An update broadcast or ACTION_FORCE_UPDATE fetches the quotes with Retrofit,
 * matches them back to the saved key order and redraws the whole RemoteViews. It then sets an
 * alarm that sends ACTION_FORCE_UPDATE again after the widget's saved interval; a failed fetch
 * only sets that alarm. Tapping the toggle sends ACTION_CHANGE_DISPLAY, which flips the saved mode
 * and forces a refetch. widgetRefreshingMap allows one fetch in flight per widget id, and deletion
 * clears both that flag and the widget's saved settings.
 */
package com.mivetix.android.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.mivetix.android.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.common.ui.model.DeepLinkItem;
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.network.QuotesServices;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.helper.MivetixCallbacks;
import com.mivetix.android.widget.presentation.model.QuotesWidgetDisplayModeItem;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Quotes widget.
 */
public class QuotesWidget extends AppWidgetProvider {

    /**
     * Public so that other code can send this action; onReceive answers it with a fetch and redraw
     * for the id in EXTRA_APPWIDGET_ID.
     */
    public static final String ACTION_FORCE_UPDATE = "com.mivetix.android.action.FORCE_UPDATE";
    private static final String ACTION_CHANGE_DISPLAY = "com.mivetix.android.action.CHANGE_DISPLAY";
    private static final String TAG = QuotesWidget.class.getSimpleName();

    /**
     * Holds one refresh flag per widget id, set before a fetch is queued and cleared in both
     * callbacks. It lives in this provider object, so it only blocks overlapping fetches started
     * through the same object; a missing entry means not refreshing.
     */
    private final Map<Integer, Boolean> widgetRefreshingMap = new ConcurrentHashMap<>();

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        for (final int widgetId : appWidgetIds) {
            deleteWidget(widgetId);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The framework callbacks are set before super.onReceive, which dispatches the standard
        // widget broadcasts to onUpdate and onDeleted, so those methods run with the callbacks
        // already in place.
        initFramework();

        super.onReceive(context, intent);

        final String action = intent.getAction();

        if (action != null) {
            // The custom actions carry a single id. When that extra is absent, the default 0
            // equals AppWidgetManager.INVALID_APPWIDGET_ID, so each handler below returns without
            // doing any work.
            final int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            switch (action) {
                case ACTION_FORCE_UPDATE:
                    getQuotesAndUpdateWidget(context, AppWidgetManager.getInstance(context), widgetId);
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_DELETED:
                    // super has already passed this broadcast to onDeleted. Repeating deleteWidget
                    // is harmless, because removing absent keys and absent map entries does
                    // nothing.
                    deleteWidget(widgetId);
                    break;
                case ACTION_CHANGE_DISPLAY:
                    changeDisplay(context, widgetId);
                    break;
                default:
                    // Unknown action.
                    break;
            }
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        for (final int widgetId : appWidgetIds) {
            getQuotesAndUpdateWidget(context, appWidgetManager, widgetId);
        }
    }

    /**
     * ABSOLUTE shows the raw last change and PERCENT shows its readable percentage; a mode outside
     * these two throws an error instead of returning text.
     */
    private static String getQuoteChangeText(final Quote quote, final QuotesWidgetDisplayModeItem displayMode) {
        switch (displayMode) {
            case ABSOLUTE:
                return quote.getLastChange();
            case PERCENT:
                return quote.getReadableLastChangePercent();
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Slots 0 to 2 map to the three last-price views. Any other position gives 0, which
     * setQuoteAtPosition treats as no view, so quotes past the third are not drawn.
     */
    private static int getLastViewId(final int quotePosition) {
        final int lastViewId;
        switch (quotePosition) {
            case 0:
                lastViewId = R.id.quote_last_1;
                break;
            case 1:
                lastViewId = R.id.quote_last_2;
                break;
            case 2:
                lastViewId = R.id.quote_last_3;
                break;
            default:
                lastViewId = 0;
                break;
        }
        return lastViewId;
    }

    /**
     * Uses the same slot mapping as getLastViewId, for the tappable row container.
     */
    private static int getLayoutViewId(final int quotePosition) {
        final int layoutViewId;
        switch (quotePosition) {
            case 0:
                layoutViewId = R.id.quote_layout_1;
                break;
            case 1:
                layoutViewId = R.id.quote_layout_2;
                break;
            case 2:
                layoutViewId = R.id.quote_layout_3;
                break;
            default:
                layoutViewId = 0;
                break;
        }
        return layoutViewId;
    }

    /**
     * Uses the same slot mapping, for the symbol text.
     */
    private static int getSymbolViewId(final int quotePosition) {
        final int symbolViewId;
        switch (quotePosition) {
            case 0:
                symbolViewId = R.id.quote_symbol_1;
                break;
            case 1:
                symbolViewId = R.id.quote_symbol_2;
                break;
            case 2:
                symbolViewId = R.id.quote_symbol_3;
                break;
            default:
                symbolViewId = 0;
                break;
        }
        return symbolViewId;
    }

    /**
     * Uses the same slot mapping, for the change cell.
     */
    private static int getVariationViewId(final int quotePosition) {
        final int variationViewId;
        switch (quotePosition) {
            case 0:
                variationViewId = R.id.quote_variation_1;
                break;
            case 1:
                variationViewId = R.id.quote_variation_2;
                break;
            case 2:
                variationViewId = R.id.quote_variation_3;
                break;
            default:
                variationViewId = 0;
                break;
        }
        return variationViewId;
    }

    /**
     * Fills one slot. Each view is set only when its id is above 0, so an out-of-range position
     * changes nothing.
     */
    private static void setQuoteAtPosition(final Context context, final RemoteViews views, final Quote quote, final int widgetId, final int quotePosition, final QuotesWidgetDisplayModeItem displayMode) {
        final int lastViewId = getLastViewId(quotePosition);
        final int layoutViewId = getLayoutViewId(quotePosition);
        final int symbolViewId = getSymbolViewId(quotePosition);
        final int variationViewId = getVariationViewId(quotePosition);

        if (lastViewId > 0) {
            views.setTextViewText(lastViewId, quote.getLast());
        }

        if (layoutViewId > 0) {
            final Intent intent = new Intent();
            // Builds a quote-detail deep link that carries the quote key. The intent has no
            // component, so the system picks the activity from the link's data.
            final String urlWithKey = DeepLinkItem.QuoteDetail.INSTANCE.routeWithParameters(Map.of(RouteArgumentItem.STOCK_KEY, quote.getKey()));
            intent.setData(Uri.parse(urlWithKey));
            // The request code widgetId * 1000 + position gives a distinct PendingIntent per
            // widget and slot, even when two slots link to the same quote. For example, widget 42
            // slot 2 gives 42002, so FLAG_UPDATE_CURRENT does not overwrite another slot's link.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId * 1000 + quotePosition, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(layoutViewId, pendingIntent);
        }

        if (symbolViewId > 0) {
            // Currency quotes show their name in the symbol slot; all other quotes show their
            // symbol.
            if (Quote.isCurrency(quote)) {
                views.setTextViewText(symbolViewId, Quote.getName(quote));
            } else {
                views.setTextViewText(symbolViewId, quote.getSymbol());
            }
        }

        if (variationViewId > 0) {
            final String change = getQuoteChangeText(quote, displayMode);
            final int background = getVariationColor(context, quote);
            final int textColor = getVariationTextColor(context, quote);

            // RemoteViews has no direct background-color setter, so setBackgroundColor is invoked
            // by name through setInt.
            views.setInt(variationViewId, "setBackgroundColor", background);
            views.setTextColor(variationViewId, textColor);
            // TextUtils.isEmpty also treats null as empty, so a missing change text shows "-".
            if (!TextUtils.isEmpty(change)) {
                views.setTextViewText(variationViewId, change);
            } else {
                views.setTextViewText(variationViewId, "-");
            }
        }
    }

    /**
     * Get the background color associated with the variation value.
     *
     * @param context the context to get color resource.
     * @param quote   the quote to analyze.
     * @return the color to display.
     */
    @ColorInt
    public static int getVariationColor(final Context context, final Quote quote) {
        final int result;
        // Maps the quote's red, green or gray variation to a framework color resource and resolves
        // it through the context; a variation outside these three throws an error.
        switch (Quote.getVariationColor(quote)) {
            case red:
                result = com.mivetix.android.framework.R.color.sq_product_variation_negative;
                break;
            case green:
                result = com.mivetix.android.framework.R.color.sq_product_variation_positive;
                break;
            case gray:
                result = com.mivetix.android.framework.R.color.sq_product_variation_neutral;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        return ContextCompat.getColor(context, result);
    }

    /**
     * Get the text color associated with the variation value.
     *
     * @param context the context to get color resource.
     * @param quote   the quote to analyze.
     * @return the text color to display.
     */
    public static int getVariationTextColor(final Context context, final Quote quote) {
        final int result;
        // Uses the same mapping as getVariationColor, but to the matching _text color resources.
        switch (Quote.getVariationColor(quote)) {
            case red:
                result = com.mivetix.android.framework.R.color.sq_product_variation_negative_text;
                break;
            case green:
                result = com.mivetix.android.framework.R.color.sq_product_variation_positive_text;
                break;
            case gray:
                result = com.mivetix.android.framework.R.color.sq_product_variation_neutral_text;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        return ContextCompat.getColor(context, result);
    }

    private void changeDisplay(final Context context, final int widgetId) {
        // Stops a mode from being saved when no valid widget id is given, which includes the case
        // where the extra is missing.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }

        Preferences.getInstance().toggleWidgetDisplay(widgetId);

        // The change is not redrawn from memory. Instead ACTION_FORCE_UPDATE is broadcast to this
        // provider, which refetches the quotes and reads the new mode in updateWidget.
        final Intent intent = new Intent(context, QuotesWidget.class);
        intent.setAction(ACTION_FORCE_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        context.sendBroadcast(intent);
    }

    private void deleteWidget(final int widgetId) {
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }

        // Clears the widget's saved display, interval and keys, and then its refresh flag.
        Preferences.getInstance().removeWidget(widgetId);
        widgetRefreshingMap.remove(widgetId);
    }

    /**
     * Get quotes from server.
     *
     * @param context          The context.
     * @param appWidgetManager The widget manager.
     * @param widgetId         The widget id.
     */
    private void getQuotesAndUpdateWidget(final Context context, final AppWidgetManager appWidgetManager, final int widgetId) {
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }

        final String[] stockKeys = Preferences.getInstance().getWidgetKeys(widgetId);
        // With no saved keys, or with a fetch already running for this widget, nothing is queued
        // and no alarm is set here.
        if (stockKeys.length != 0 && !isWidgetRefreshing(widgetId)) {
            // The flag is set before enqueue, so a second update that arrives during the request
            // is skipped.
            setWidgetIsRefreshing(widgetId, true);
            final QuotesServices service = Services.info(QuotesServices.class);

            service.getQuotes(QuotesListType.FAVORITES, stockKeys).enqueue(new Callback<List<Quote>>() {
                @Override
                public void onFailure(final Call<List<Quote>> call, final Throwable t) {
                    // A failed request keeps the last drawing and only schedules a retry after the
                    // saved interval.
                    Log.d(TAG, "", t);
                    setWidgetIsRefreshing(widgetId, false);
                    scheduleNextUpdate(context, widgetId);
                }

                @Override
                public void onResponse(final Call<List<Quote>> call, final Response<List<Quote>> response) {
                    // Cleared before the success check, so either outcome allows the next fetch.
                    setWidgetIsRefreshing(widgetId, false);
                    if (response.isSuccessful()) {
                        final List<Quote> result = response.body();
                        // Slots follow the saved key order, not the server's order: for each key,
                        // the first quote with an equal key fills that slot. Keys [A,B,C] with a
                        // reply [C,A] give [A, null, C], and null slots are skipped when drawing.
                        final Quote[] quotes = new Quote[stockKeys.length];
                        if (result != null) {
                            for (int i = 0; i < stockKeys.length; i++) {
                                for (final Quote tmpQuote : result) {
                                    if (stockKeys[i].equals(tmpQuote.getKey())) {
                                        quotes[i] = tmpQuote;
                                        break;
                                    }
                                }
                            }
                        }
                        // A successful reply with a null body still redraws, showing only the
                        // update time, and schedules the next update.
                        updateWidget(context, appWidgetManager, widgetId, quotes);
                    } else {
                        // An unsuccessful HTTP status is handled like a failure: no redraw, only a
                        // retry alarm.
                        scheduleNextUpdate(context, widgetId);
                    }
                }
            });
        }
    }

    private void initFramework() {
        // Runs on every broadcast and installs a new MivetixCallbacks on the framework singleton
        // before any handling.
        Mivetix.getInstance().setCallbacks(new MivetixCallbacks(null));
    }

    private boolean isWidgetRefreshing(final int widgetId) {
        // The identity comparison works because put autoboxes true to the cached Boolean.TRUE. A
        // missing entry yields null and therefore false.
        return widgetRefreshingMap.get(widgetId) == Boolean.TRUE;
    }

    private void scheduleNextUpdate(final Context context, final int widgetId) {
        PendingIntent pendingIntent;
        final Intent intent = new Intent(context, QuotesWidget.class);
        intent.setAction(ACTION_FORCE_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The request code widgetId with FLAG_UPDATE_CURRENT reuses one PendingIntent per widget,
        // so setting the alarm replaces any pending alarm for that widget instead of adding
        // another. The toggle's PendingIntent uses the same code but a different action, which
        // keeps the two apart.
        pendingIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Wall-clock trigger time: now plus the saved interval, which is one day (86,400,000 ms)
        // by default.
        final long triggerTime = System.currentTimeMillis() + Preferences.getInstance().getWidgetInterval(widgetId);

        final AlarmManager alarmManager = ContextCompat.getSystemService(context, AlarmManager.class);
        if (alarmManager != null) {
            // RTC does not wake the device, and set is inexact, so the system may deliver the
            // alarm later than triggerTime.
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
    }

    private void setWidgetIsRefreshing(final int widgetId, final boolean isRefreshing) {
        widgetRefreshingMap.put(widgetId, isRefreshing);
    }

    private void updateWidget(final Context context, final AppWidgetManager appWidgetManager, final int widgetId, final Quote[] quotes) {
        final QuotesWidgetDisplayModeItem displayMode = Preferences.getInstance().getWidgetDisplay(widgetId);
        // A new RemoteViews is built each time and pushed whole with updateAppWidget, so any slot
        // not filled here appears in the layout's default state.
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

        if (quotes != null) {
            views.setTextViewText(R.id.widget_updated_label, context.getString(R.string.widget_updated));
            // The time of this redraw, in the default locale's time format.
            views.setTextViewText(R.id.widget_updated_value, DateFormat.getTimeInstance().format(new Date()));
            for (int i = 0; i < quotes.length; i++) {
                final Quote quote = quotes[i];
                if (quote != null) {
                    setQuoteAtPosition(context, views, quote, widgetId, i, displayMode);
                }
            }
        }

        // A cursor on one side marks the current mode: left for PERCENT and right for ABSOLUTE.
        // Any other mode leaves both cursors as the layout sets them.
        if (displayMode == QuotesWidgetDisplayModeItem.ABSOLUTE) {
            views.setViewVisibility(R.id.widget_cursor_left, View.GONE);
            views.setViewVisibility(R.id.widget_cursor_right, View.VISIBLE);
        } else if (displayMode == QuotesWidgetDisplayModeItem.PERCENT) {
            views.setViewVisibility(R.id.widget_cursor_left, View.VISIBLE);
            views.setViewVisibility(R.id.widget_cursor_right, View.GONE);
        }

        final Intent intent = new Intent(context, QuotesWidget.class);
        intent.setAction(ACTION_CHANGE_DISPLAY);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Shares request code widgetId with the alarm's PendingIntent, but the different action
        // keeps the two PendingIntents separate.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_display_toggle, pendingIntent);

        appWidgetManager.updateAppWidget(widgetId, views);

        // Each redraw arms the next refresh, so refreshes continue as a chain of alarms.
        scheduleNextUpdate(context, widgetId);
    }
}
