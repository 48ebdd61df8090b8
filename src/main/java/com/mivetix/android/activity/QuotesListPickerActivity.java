/*
 * Lets the user pick one quotes list label from a WearableListView and returns the chosen
 * QuoteListPickerEntry to the caller as the activity result. The list is filled from QuotesManager
 * in onCreate and again whenever a connection-changed local broadcast arrives. The scroll listener
 * records the centred entry in currentLabel, so a rebuild scrolls back to it. A
 * handheld-disconnected broadcast replaces the whole task with NoConnectionPhoneActivity.
 * Broadcasts are received only between onResume and onPause.
 */
package com.mivetix.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.wearable.view.WearableListView;
import android.util.Log;

import com.mivetix.android.R;
import com.mivetix.android.adapter.QuotesListPickerAdapter;
import com.mivetix.android.manager.QuotesManager;
import com.mivetix.android.model.QuoteListPickerEntry;

import java.util.List;

/**
 * Activity to display a list to let the user pick a personalized list of quotes to display in the app.
 */
public class QuotesListPickerActivity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "QListPickerActivity";

    /**
     * The raw label the list should be centred on: it starts from the launching intent, follows
     * the centred item as the user scrolls, and positions the list after each rebuild.
     */
    private String currentLabel;
    /**
     * Replaced on every initWearableListView call; onClick and the scroll listener index into it
     * by position, so it must be the same list that was given to the adapter.
     */
    private List<QuoteListPickerEntry> quoteListPickerEntries;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.mivetix.android.CONNECTION_CHANGED":
                        Log.d(TAG, "Case connection changed");
                        initWearableListView();
                        break;
                    case "com.mivetix.android.HANDHELD_DISCONNECTED":
                        Log.d(TAG, "Case handheld disconnected");
                        Intent noConnectionIntent = new Intent(QuotesListPickerActivity.this,
                                                               NoConnectionPhoneActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the current task, so going
                        // back from the no-connection screen does not return to this picker or to
                        // what launched it.
                        noConnectionIntent.addCategory(Intent.CATEGORY_HOME);
                        noConnectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(noConnectionIntent);
                        finish();
                    default:
                        break;
                }
            }
        }
    };

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotes_list_picker);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When extras exist, the label comes only from this key; only when there are no extras
            // at all does the favorites label become the default.
            currentLabel = extras.getString("quote_details_tag");
        } else {
            currentLabel = getString(R.string.favorites);
        }
        initWearableListView();
    }

    //endregion

    //region ClickListener

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The layout position matches the index in quoteListPickerEntries because that same list
        // was handed to the adapter.
        QuoteListPickerEntry quoteListPickerEntry = quoteListPickerEntries.get(viewHolder.getLayoutPosition());

        Intent i = new Intent();
        // The caller reads the picked entry from this extra together with RESULT_OK.
        i.putExtra("quotes_list_label", quoteListPickerEntry);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    //endregion

    //region Lifecycle

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter("com.mivetix.android.CONNECTION_CHANGED");
        filter.addAction("com.mivetix.android.HANDHELD_DISCONNECTED");

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(QuotesListPickerActivity.this).unregisterReceiver(broadcastReceiver);
    }

    //endregion

    //region Private

    /**
     * Init the composite WearableListView with the list of favorites/watchlist name and the scroll
     * listener.
     */
    private void initWearableListView() {
        quoteListPickerEntries = QuotesManager.INSTANCE.getLabelsList();

        WearableListView quoteListPickerWearableListView =
                (WearableListView) findViewById(R.id.wearable_list_view_quotes_picker);
        quoteListPickerWearableListView.addOnScrollListener(new WearableListView.OnScrollListener() {
            @Override
            public void onScroll(int i) {

            }

            @Override
            public void onAbsoluteScrollChange(int i) {

            }

            @Override
            public void onScrollStateChanged(int i) {

            }

            @Override
            public void onCentralPositionChanged(int i) {
                // Keeping the raw label of the centred item lets a later rebuild after a
                // connection change scroll back to where the user was.
                currentLabel = quoteListPickerEntries.get(i).getLabelRaw();
            }
        });
        QuotesListPickerAdapter adapter = new QuotesListPickerAdapter(this, R.layout.list_item_quote_list_picker,
                                                                      quoteListPickerEntries);
        quoteListPickerWearableListView.setAdapter(adapter);
        quoteListPickerWearableListView.setClickListener(this);

        // -1 is the not-found value; for example, a label that was centred before a connection
        // change but is missing from the new list yields -1, and the list starts at entry 0.
        int currentLabelPosition = QuotesManager.INSTANCE.getPositionOfItemInLabelsList(currentLabel);

        // If the current label is not in the list, put the cursor on the top of the list.
        if (currentLabelPosition != -1) {
            quoteListPickerWearableListView.scrollToPosition(currentLabelPosition);
        } else {
            quoteListPickerWearableListView.scrollToPosition(0);
        }
    }

    //endregion
}
