/*
 * Shows one quotes list, chosen by the user and stored in shared preferences, in a ListView whose
 * footer opens a list picker. The list is rebuilt from QuotesManager when a QUOTES_UPDATED
 * broadcast arrives. For non-premium users, a connection change also resets the manager and asks
 * for the list again. The picker result is written to preferences first. The title, the adapter
 * and the next /REQUEST_QUOTES message then read the label and payload back from preferences
 * through getCurrentQuoteListPickerEntry. Tapping a quote row opens FullQuoteActivity with that
 * row's tag.
 */
package com.mivetix.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.activity.FullQuoteActivity;
import com.mivetix.android.activity.QuotesListPickerActivity;
import com.mivetix.android.adapter.QuotesAdapter;
import com.mivetix.android.manager.CredentialsManager;
import com.mivetix.android.manager.QuotesManager;
import com.mivetix.android.model.Quote;
import com.mivetix.android.model.QuoteListPickerEntry;
import com.mivetix.android.model.QuotesListAction;
import com.mivetix.android.network.NodesManager;
import com.mivetix.android.network.autorefresh.AutoRefreshListener;
import com.mivetix.android.network.handheld.HandheldCommunicator;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("checkstyle:MemberName")
public class QuotesFragment extends BaseFragment implements AutoRefreshListener, AbsListView.OnScrollListener {

    /**
     * Request code for QuotesListPickerActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_LIST_LABEL = 1;

    private ListView listView;
    private QuotesAdapter adapter;
    private TextView timestampView;
    private View footer;

    private RelativeLayout loadingOrEmptyDataLayout;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored unless this fragment is the one shown, so hidden fragments do not reset data
            // or send requests.
            if (intent == null || intent.getAction() == null || !isCurrentFragment()) {
                return;
            }

            switch (intent.getAction()) {
                case "com.mivetix.android.QUOTES_UPDATED":
                    boolean quotesToShow = intent.getBooleanExtra("quotesToShow", false);
                    reactUpdate(quotesToShow, timestampView, listView, loadingOrEmptyDataLayout, getString(R.string.no_quotes));
                    break;
                case "com.mivetix.android.CONNECTION_CHANGED":
                    // Premium users keep their current data on a connection change; for others the
                    // manager is reset, the adapter is refilled from it, and the current list is
                    // requested again.
                    if (!CredentialsManager.INSTANCE.isPremium()) {
                        QuotesManager.INSTANCE.reset();
                        adapter.refill(QuotesManager.INSTANCE.getDataItem());
                        setTitle(listView, loadingOrEmptyDataLayout, getCurrentQuoteListPickerEntry().getLabel());
                        sendRequest();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lists, container, false);

        configureRefreshLayout(rootView.findViewById(R.id.swipe_refresh_layout));

        listView = (ListView) rootView.findViewById(R.id.list_view_elements);
        setListView(inflater);
        listView.setOnScrollListener(this);

        timestampView = (TextView) rootView.findViewById(R.id.timestamp);
        loadingOrEmptyDataLayout = (RelativeLayout) rootView.findViewById(R.id.loading_or_empty_data);
        // The title comes from the saved list label, or from the favorites default when nothing
        // has been saved yet.
        setTitle(listView, loadingOrEmptyDataLayout, getCurrentQuoteListPickerEntry().getLabel());
        // Runs after loadingOrEmptyDataLayout is assigned, because it attaches a click listener to
        // a button inside that layout.
        setListeners();

        setupVisibilityViews(QuotesManager.INSTANCE, listView, loadingOrEmptyDataLayout);

        return rootView;
    }

    @Override
    protected void updateElementToShow() {
        adapter.refill(QuotesManager.INSTANCE.getDataItem());
    }

    @Override
    protected void updateNoElementToShow() {
        adapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so that broadcasts are only received while the
        // fragment is resumed.
        IntentFilter filter = new IntentFilter("com.mivetix.android.QUOTES_UPDATED");
        filter.addAction("com.mivetix.android.CONNECTION_CHANGED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void sendRequest() {
        if (isCurrentFragment() && !NodesManager.INSTANCE.getConnectedNodes().isEmpty()) {
            Log.d(getClass().getSimpleName(), "Send request for " + getCurrentQuoteListPickerEntry());
            // The payload is the current picker entry's toMessage form, so the request always
            // names whichever list is saved in preferences at that moment.
            HandheldCommunicator.INSTANCE.sendMessageToNodes("/REQUEST_QUOTES", getCurrentQuoteListPickerEntry().toMessage());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (refreshLayout != null) {
            // Swipe-to-refresh is enabled only while the first visible child's top is not above
            // the list edge; for example a top of -12 disables it.
            int topOffset = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
            refreshLayout.setEnabled(topOffset >= 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LIST_LABEL) {
                // Results without the quotes_list_label extra are ignored.
                if (data != null && data.hasExtra("quotes_list_label")) {
                    QuoteListPickerEntry quoteListPickerEntry = (QuoteListPickerEntry) data.getExtras().getParcelable("quotes_list_label");
                    // Saved before the title and request below, because both read the entry back
                    // from preferences instead of using the local variable.
                    setCurrentQuoteListPickerEntry(quoteListPickerEntry);
                    // Old rows are cleared and the list is scrolled to its first position, so the
                    // previous list does not show under the new title.
                    adapter.clear();
                    listView.setSelection(0);
                    setTitle(listView, loadingOrEmptyDataLayout, getCurrentQuoteListPickerEntry().getLabel());

                    sendRequest();
                    launchWheel();
                }
            }
        }
    }

    private void setListView(LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.header_text_title, listView, false);
        listView.addHeaderView(header);

        footer = inflater.inflate(R.layout.footer_change_list_quote, listView, false);
        listView.addFooterView(footer);

        List<Quote> quotes = new LinkedList<>(QuotesManager.INSTANCE.getDataItem());
        adapter = new QuotesAdapter(getActivity(), quotes);
        listView.setAdapter(adapter);
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose view id is R.id.quote open details; header and footer clicks
                // fall through, and the footer has its own listener.
                if (view != null && view.getId() == R.id.quote) {
                    Intent intentDetailsQuote = new Intent(getActivity(), FullQuoteActivity.class);
                    // The details extra is the tag stored on the row under its own view id,
                    // converted to a string.
                    intentDetailsQuote.putExtra("quote_details_tag", view.getTag(view.getId()).toString());
                    startActivity(intentDetailsQuote);
                }
            }
        });

        // The footer and the empty-data button lead to the same picker, so a new list can be
        // chosen even when the current one is empty.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickQuotesListPickerButton();
            }
        });

        loadingOrEmptyDataLayout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickQuotesListPickerButton();
            }
        });
    }

    private void clickQuotesListPickerButton() {
        Intent intentQuotesListPicker = new Intent(getActivity(), QuotesListPickerActivity.class);
        // Passes the current label so the picker gets the list that is selected now.
        intentQuotesListPicker.putExtra("quote_details_tag", getCurrentQuoteListPickerEntry().getLabel());
        startActivityForResult(intentQuotesListPicker, REQUEST_CODE_LIST_LABEL);
    }

    private QuoteListPickerEntry getCurrentQuoteListPickerEntry() {
        // Used when nothing is saved yet. It is stored in its savable form so that the string
        // constructor below can rebuild it like any saved value.
        QuoteListPickerEntry defaultEntry = new QuoteListPickerEntry(QuotesListAction.FAVORITES, getString(R.string.favorites));
        // Preferences are read on every call, so the result always reflects the latest
        // setCurrentQuoteListPickerEntry; getActivity must be non-null, so the fragment has to be
        // attached.
        SharedPreferences credentials = getActivity().getSharedPreferences("credentials_filename", Context.MODE_PRIVATE);
        return new QuoteListPickerEntry(credentials.getString("current_list_label_value", defaultEntry.toSavableData()));
    }

    private void setCurrentQuoteListPickerEntry(QuoteListPickerEntry quoteListPickerEntry) {
        SharedPreferences credentials = getActivity().getSharedPreferences("credentials_filename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = credentials.edit();
        if (editor != null) {
            editor.putString("current_list_label_value", quoteListPickerEntry.toSavableData());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this already sees the new entry.
            editor.apply();
        }
    }
}
