/*
 * Turns quote-related DataMaps into local broadcasts. It keeps the quote list itself, while single
 * quotes, full quote details and chart points are only forwarded. Each of these four streams has
 * its own last accepted timestamp, and a map older than it gets a stop-wheel broadcast instead. It
 * also keeps the list picker entries: four fixed lists, then personal pages added only for premium
 * logins as reported by CredentialsManager. init must run before any use, because reset reads
 * string resources.
 */
package com.mivetix.android.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.mivetix.android.R;
import com.mivetix.android.charts.point.PointComposed;
import com.mivetix.android.model.Quote;
import com.mivetix.android.model.QuoteListPickerEntry;
import com.mivetix.android.model.QuotesListAction;
import com.mivetix.android.model.enum_model.VariationColorEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum QuotesManager implements DataItemManager<List<Quote>> {

    INSTANCE;

    private List<Quote> quotesList;
    private List<QuoteListPickerEntry> quoteListPickerEntries;
    private boolean quotesNeverReceived;
    /**
     * Each stream has its own timestamp, so a fresh chart never causes a quote list to be refused.
     * All start at 0, and reset leaves them unchanged.
     */
    private long lastUpdateQuotes;
    private long lastUpdateQuote;
    private long lastUpdateFullQuote;
    private long lastUpdateChart;
    private static final String TAG = "QuotesManager";

    private LocalBroadcastManager broadcastManager;
    private Resources resources;

    @Override
    public void init(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Resources must be set before reset, which builds the fixed picker entries from string
        // resources.
        resources = context.getResources();
        reset();
    }

    @Override
    public void reset() {
        quotesNeverReceived = true;
        quotesList = new LinkedList<>();
        quoteListPickerEntries = new LinkedList<>();
        createQuotesListNames();
    }

    @Override
    public boolean dataNeverReceived() {
        return quotesNeverReceived;
    }

    @Override
    public List<Quote> getDataItem() {
        // Prevent changes to the list returned by the manager
        return Collections.unmodifiableList(quotesList);
    }

    @Override
    public void setFromDataMap(DataMap quotesDataMap) {
        if (quotesDataMap != null) {
            long timestamp = quotesDataMap.getLong("timestamp");
            // Equal timestamps pass; only a strictly older map is refused.
            if (timestamp < lastUpdateQuotes) {
                // Dont update if the current in memory is newer
                Intent i = new Intent("com.mivetix.android.STOP_WHEEL");
                sendBroadcast(i);
            } else {
                // The timestamp is recorded before the list is checked, so a newer map with no
                // quotes list raises the bar without changing the data.
                lastUpdateQuotes = timestamp;
                ArrayList<DataMap> quotesListMap = quotesDataMap.getDataMapArrayList("quotesList");
                if (quotesListMap != null) {
                    quotesList.clear();
                    for (DataMap quoteMap : quotesListMap) {
                        Quote quoteToAdd = extractQuoteFromDataMap(quoteMap);
                        // Quotes whose color string VariationColorEnum.fromString maps to null are
                        // skipped, so the kept list can be shorter than the received one.
                        if (quoteToAdd != null) {
                            quotesList.add(quoteToAdd);
                        }
                    }
                    quotesNeverReceived = false;
                    Intent i = new Intent("com.mivetix.android.QUOTES_UPDATED");
                    // This counts kept quotes, so a list in which every color is rejected reports
                    // nothing to show.
                    i.putExtra("quotesToShow", !quotesList.isEmpty());
                    sendBroadcast(i);
                    Log.d(TAG, "Quotes updated : " + quotesList.toString());
                }
            }
        }
    }

    public void setFromDataMapQuote(DataMap quoteDataMap) {
        if (quoteDataMap != null) {
            long timestamp = quoteDataMap.getLong("timestamp");
            if (timestamp < lastUpdateQuote) {
                // Dont update if the current in memory is newer
                Intent i = new Intent("com.mivetix.android.STOP_WHEEL");
                sendBroadcast(i);
            } else {
                lastUpdateQuote = timestamp;
                // Only the first element of the quote array is used. This quote is broadcast to
                // listeners and is not merged into quotesList.
                DataMap quoteMap = quoteDataMap.getDataMapArrayList("quote").get(0);
                if (quoteMap != null) {
                    Quote quote = extractQuoteFromDataMap(quoteMap);
                    if (quote != null) {
                        Intent i = new Intent("com.mivetix.android.QUOTE_UPDATED");
                        i.putExtra("quote", quote);
                        sendBroadcast(i);
                        Log.d(TAG, "Quote updated : " + quote.toString() + " key " + quote.getName());
                    }
                }
            }
        }
    }

    public void setFromDataMapFullQuote(DataMap fullQuoteDataMap) {
        if (fullQuoteDataMap != null) {
            long timestamp = fullQuoteDataMap.getLong("timestamp");
            if (timestamp < lastUpdateFullQuote) {
                // Dont update if the current in memory is newer
                Intent i = new Intent("com.mivetix.android.STOP_WHEEL");
                sendBroadcast(i);
            } else {
                lastUpdateFullQuote = timestamp;
                ArrayList<String> quoteLabels = fullQuoteDataMap.getStringArrayList("quoteLabels");
                ArrayList<String> quotesValues = fullQuoteDataMap.getStringArrayList("quoteValues");

                // This is sent even when either list is missing, so listeners can get null extras;
                // the log below runs only when both are present.
                Intent i = new Intent("com.mivetix.android.FULL_QUOTE_UPDATED");
                i.putStringArrayListExtra("quote_labels", quoteLabels);
                i.putStringArrayListExtra("quotes_values", quotesValues);
                sendBroadcast(i);

                if (quoteLabels != null && quotesValues != null) {
                    Log.d(TAG, "FullQuote updated : " + quoteLabels.toString() + ", " + quotesValues.toString());
                }
            }
        }
    }

    public void setFromDataMapChart(DataMap chartDataMap) {
        if (chartDataMap != null) {
            long timestamp = chartDataMap.getLong("timestamp");
            if (timestamp < lastUpdateChart) {
                // Dont update if the current in memory is newer
                Intent i = new Intent("com.mivetix.android.STOP_WHEEL");
                sendBroadcast(i);
            } else {
                lastUpdateChart = timestamp;
                ArrayList<DataMap> pointsListMap = chartDataMap.getDataMapArrayList("pointsList");
                // The list starts empty and is broadcast even without a points list, so a missing
                // list reaches listeners as an empty chart.
                ArrayList<PointComposed> points = new ArrayList<>();

                if (pointsListMap != null) {
                    for (DataMap pointDataMap : pointsListMap) {
                        Float high = pointDataMap.getFloat("high");
                        Float low = pointDataMap.getFloat("low");
                        Float open = pointDataMap.getFloat("open");
                        Float close = pointDataMap.getFloat("close");
                        Float volume = pointDataMap.getFloat("volume");
                        Long time = pointDataMap.getLong("time");

                        PointComposed point = new PointComposed(time)
                                .setHighField(high)
                                .setLowField(low)
                                .setOpenField(open)
                                .setCloseField(close)
                                .setVolumeField(volume);

                        points.add(point);
                    }

                }
                Intent i = new Intent("com.mivetix.android.CHART_UPDATED");
                i.putExtra("pointsList", points);
                sendBroadcast(i);
                Log.d(TAG, "Chart updated : " + points.toString());
            }
        }
    }

    public void setFromDataMapLabels(DataMap labelsDataMap) {

        // There is no timestamp check here: every labels map rebuilds the picker starting from the
        // fixed entries.
        if (labelsDataMap != null ) {

            createQuotesListNames();

            Log.d(TAG, "Labels updating...");

            // This holds for BANK and PREMIUM logins; for others the received personal pages are
            // ignored and only the four fixed entries remain. CredentialsManager must be
            // initialised, or its assertion fails.
            if (CredentialsManager.INSTANCE.isPremium()) {
                ArrayList<DataMap> labelsListMap = labelsDataMap.getDataMapArrayList("personalPagesList");

                if (labelsListMap != null) {
                    for (DataMap labelDataMap : labelsListMap) {
                        // Personal pages follow the fixed entries, so with two pages the picker
                        // holds six entries at positions 0 to 5.
                        quoteListPickerEntries.add(new QuoteListPickerEntry(QuotesListAction.PERSONAL_PAGE, labelDataMap.getString("label")));
                    }
                }
                Log.d(TAG, "Labels updated : " + quoteListPickerEntries.toString());
            }
        }
    }

    /**
     * The list is cleared first so repeated calls never duplicate the fixed entries; their order
     * here fixes positions 0 to 3.
     */
    public void createQuotesListNames() {

        quoteListPickerEntries.clear();

        quoteListPickerEntries.add(new QuoteListPickerEntry(QuotesListAction.FAVORITES, resources.getString(R.string.favorites)));
        quoteListPickerEntries.add(new QuoteListPickerEntry(QuotesListAction.MOVERS, resources.getString(R.string.movers)));
        quoteListPickerEntries.add(new QuoteListPickerEntry(QuotesListAction.CURRENCIES, resources.getString(R.string.currencies)));
        quoteListPickerEntries.add(new QuoteListPickerEntry(QuotesListAction.INDICES, resources.getString(R.string.indices)));
    }
     public List<QuoteListPickerEntry> getLabelsList() {
        // Prevent changes to the list returned by the manager
        return Collections.unmodifiableList(quoteListPickerEntries);
    }

    private Quote extractQuoteFromDataMap(DataMap dataMap) {
        String symbol = dataMap.getString("symbol");
        String name = dataMap.getString("name");
        String percentageVariation = dataMap.getString("percentageVariation");
        String lastPrice = dataMap.getString("lastPrice");
        String currency = dataMap.getString("currency");
        VariationColorEnum color = VariationColorEnum.fromString(dataMap.getString("color"));
        String key = dataMap.getString("key");
        String lastTime = dataMap.getString("lastTime");
        boolean tradable = dataMap.getBoolean("tradable");

        // Returns null when the color is not recognised, and both callers then drop the quote.
        return color != null ? new Quote(symbol, name, percentageVariation, lastPrice, currency, color, key, lastTime, tradable) : null;
    }

    /**
     * Linear search comparing each entry's raw label exactly. It returns the first matching index,
     * so with duplicate labels the earlier entry wins, or -1 when nothing matches.
     */
    public int getPositionOfItemInLabelsList(String searchedLabel){
        for (int i = 0; i < quoteListPickerEntries.size(); i++){
            if (quoteListPickerEntries.get(i).getLabelRaw().equals(searchedLabel)){
                return i;
            }
        }
        return -1;
    }

    private void sendBroadcast(Intent intent) {
        // Null before init, and broadcasts, including stop-wheel notices, are then dropped.
        if (broadcastManager != null)
            broadcastManager.sendBroadcast(intent);
    }

}
