/*
 * Base fragment for a full-screen heat map of quotes. In onStart it opens Realm and starts an
 * asynchronous query for the quote keys passed in the arguments. Its change listener turns each
 * set of results into heat-map entries. In onResume it hides the action bar and status bar, locks
 * the screen to landscape and triggers a refresh, and onPause undoes each of these. Subclasses
 * supply the network request in sendRequest and the tap popup through getPopupLayoutId and
 * bindEntryToPopup.
 */
package com.mivetix.android.framework.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuoteHeatMapEntry;
import com.mivetix.android.framework.view.HeatMapView;
import com.mivetix.android.framework.view.HeatMapView.HeatMapEntry;
import com.mivetix.android.framework.view.HeatMapView.OnHeatMapEntryClickListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public abstract class HeatMapFragment extends Fragment implements AutoRefreshListener, OnHeatMapEntryClickListener {

    /**
     * The argument value is an ArrayList of quote keys. If it is missing or empty, no query runs
     * and the map never receives entries.
     */
    public static final String HEAT_MAP_ENTRIES_KEY = "bundle:entries_list";

    @NonNull
    private final RealmChangeListener<RealmResults<Quote>> quotesListener = new RealmChangeListener<RealmResults<Quote>>() {
        @Override
        public void onChange(@NonNull RealmResults<Quote> element) {
            // The results can stop being valid once the Realm is closed, so invalid results are
            // ignored instead of read.
            if (element.isValid()) {
                updateHeatMap(element);
            }
        }
    };
    @NonNull
    private final StatusBarManager statusBarManager = new StatusBarManager();
    @Nullable
    private RealmResults<Quote> quotes;
    /**
     * Opened in onStart and closed in onStop, so it may only be used between those two calls.
     */
    private Realm realm;
    @Nullable
    private AlertDialog dialog;

    /**
     * This class never assigns it, yet onResume, onPause and onDestroy all call it, so a subclass
     * must set it before those run.
     */
    protected AutoRefreshManager autoRefreshManager;

    @Nullable
    protected HeatMapView heatMap;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        statusBarManager.onCreateView(getActivity());
    }

    @Override
    public void onAutoRefresh() {
        // Auto-refresh passes true, so these requests ask for the activity indicator, while a
        // manual refresh through onRefresh passes false.
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), true);
        refresh(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sq_fragment_heat_map, container, false);

        if (view != null) {
            heatMap = (HeatMapView) view.findViewById(R.id.heat_map);
            if (heatMap != null) {
                heatMap.setOnEntryClickListener(this);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        autoRefreshManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        statusBarManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHeatMapClickListener(final HeatMapEntry entry) {
        final Context context = getContext();
        if (context != null && entry != null) {
            // The view is inflated without a parent, and the dialog is built even when inflation
            // returns null. In that case only the binding step is skipped.
            final View view = LayoutInflater.from(context).inflate(getPopupLayoutId(), null);
            if (view != null) {
                bindEntryToPopup(entry, view);
            }

            dialog = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton(R.string.sq_ok, null)
                    .show();
        }
    }

    @Override
    public void onPause() {
        final FragmentActivity activity = getActivity();
        // This requires the host to be an AppCompatActivity that is still attached. Otherwise the
        // cast or the later call fails.
        final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        // Releases the landscape lock set in onResume so other screens can rotate freely.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Stops auto-refresh while paused. onResume restarts it through onRefresh.
        autoRefreshManager.cancel();
        statusBarManager.show();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), false);
        refresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        final FragmentActivity activity = getActivity();
        final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        statusBarManager.hide();

        // Each resume starts or cancels auto-refresh according to the global setting and sends a
        // fresh request.
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();

        realm = Realm.getDefaultInstance();

        final Bundle bundle = getArguments();
        if (bundle != null) {
            final ArrayList<String> stockKeys = bundle.getStringArrayList(HEAT_MAP_ENTRIES_KEY);
            if (stockKeys != null && !stockKeys.isEmpty()) {
                // Realm's in() takes an array, so the list is copied into one of the same length.
                final String[] stockKeysArray = stockKeys.toArray(new String[stockKeys.size()]);
                quotes = realm.where(Quote.class)
                        .in("key", stockKeysArray)
                        .findAllAsync();
                quotes.addChangeListener(quotesListener);
            }
        }
    }

    @Override
    public void onStop() {
        // The listeners are removed before the Realm is closed. This is skipped when no query was
        // started or the results are already invalid.
        if (quotes != null && quotes.isValid()) {
            quotes.removeAllChangeListeners();
        }
        realm.close();
        super.onStop();
    }

    protected abstract void bindEntryToPopup(@NonNull final HeatMapEntry entry, @NonNull final View view);

    @LayoutRes
    protected abstract int getPopupLayoutId();

    protected abstract void sendRequest(final boolean shouldDisplayActivityIndicator);

    /**
     * The request is sent whether auto-refresh is on or off. The global setting only decides
     * whether the timer runs.
     */
    private void refresh(final boolean shouldDisplayActivityIndicator) {
        if (Mivetix.getInstance().useAutoRefresh()) {
            autoRefreshManager.start();
        } else {
            autoRefreshManager.cancel();
        }
        sendRequest(shouldDisplayActivityIndicator);
    }

    /**
     * Every call rebuilds the whole entry list in the order of the results and replaces what the
     * map showed before.
     */
    private void updateHeatMap(final RealmResults<Quote> quotes) {
        if (heatMap != null && quotes != null) {
            final List<HeatMapEntry> entries = new ArrayList<>();
            for (final Quote quote : quotes) {
                entries.add(new QuoteHeatMapEntry(quote));
            }

            heatMap.setEntries(entries);
        }
    }
}
