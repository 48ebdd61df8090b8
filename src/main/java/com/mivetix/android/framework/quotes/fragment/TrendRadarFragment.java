/*
 * Shows the trend radar as a RecyclerView backed by live Realm results and refreshes it from the
 * network. onStart opens a Realm, builds a QuotesManager on it, gets the results with this
 * fragment registered as their change listener, and sets the adapter; onStop removes the listeners
 * and closes the Realm. onResume and pull-to-refresh enqueue a Retrofit request, and a successful
 * body is saved through QuotesManager. onChange updates the adapter, the last-update time and the
 * empty view. View fields are set in onCreateView and cleared in onDestroyView, which is why every
 * use is null-checked.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.adapter.TrendRadarAdapter;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.TrendRadarEntry;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendRadarFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Callback<List<TrendRadarEntry>>, RealmChangeListener<RealmResults<TrendRadarEntry>> {
	@NonNull
	private final StatusBarManager statusBarManager = new StatusBarManager();
	@Nullable
	private TrendRadarAdapter adapter;
	@Nullable
	private TextView empty;
	@Nullable
	private RecyclerView list;
	private QuotesManager quotesManager;
	@Nullable
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Opened in onStart and closed in onStop; quotesManager is built on it, so both are usable
	 * only between those calls.
	 */
	private Realm realm;
	@Nullable
	private RealmResults<TrendRadarEntry> trendRadarEntries;

	public TrendRadarFragment() {
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Casts the host to AppCompatActivity, so a host of any other type fails here.
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		Mivetix.getInstance().displayHomeAsUp(getActivity(), false);

		if (actionBar != null) {
			actionBar.setTitle(R.string.sq_trend_radar);
		}

		statusBarManager.onCreateView(getActivity());
	}

	@Override
	public void onChange(@NonNull RealmResults<TrendRadarEntry> element) {
		statusBarManager.refreshLastUpdateTime();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Empty results show the no-quotes text and hide the list; otherwise the list shows and
		// the text hides.
		if (element.isEmpty()) {
			if (empty != null) {
				empty.setText(R.string.sq_no_quotes);
				empty.setVisibility(View.VISIBLE);
			}
			if (list != null) {
				list.setVisibility(View.GONE);
			}
		} else {
			if (empty != null) {
				empty.setVisibility(View.GONE);
			}
			if (list != null) {
				list.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.sq_trend_radar, menu);
		MenuColorHelper.colorMenu(getActivity(), menu);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assumes a non-null container; clearDisappearingChildren drops child views that are still
		// animating out before the new layout is inflated.
		container.clearDisappearingChildren();

		View view = inflater.inflate(R.layout.sq_fragment_trend_radar, container, false);

		if (view != null) {
			empty = (TextView) view.findViewById(android.R.id.empty);
			list = (RecyclerView) view.findViewById(android.R.id.list);
			refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

			// Set Layout Manager
			if (list != null) {
				list.setLayoutManager(new LinearLayoutManager(getContext()));
			}

			// Configure Pull to Refresh
			if (refreshLayout != null) {
				refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
				refreshLayout.setOnRefreshListener(this);
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Clearing the view references lets network and Realm callbacks that arrive after the view
		// is gone skip the UI updates.
		empty = null;
		list = null;
		refreshLayout = null;

		statusBarManager.onDestroyView();

		super.onDestroyView();
	}

	@Override
	public void onFailure(@NonNull Call<List<TrendRadarEntry>> call, @NonNull Throwable error) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		NetworkRequestHelper.getInstance().handleFailure(getContext(), error);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (item.getItemId() == R.id.menu_info) {
			displayInfo();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onRefresh() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
		// The call runs asynchronously, and the result comes back through onResponse or onFailure
		// on this fragment.
		Services.info(QuotesServices.class).getTrendRadar().enqueue(this);
	}

	@Override
	public void onResponse(@NonNull Call<List<TrendRadarEntry>> call, @NonNull Response<List<TrendRadarEntry>> response) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}

		if (!response.isSuccessful()) {
			// A failed response is handed to the common error handling with the call, this
			// callback and a Runnable that opens the trend radar again.
			NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, new Runnable() {
				@Override
				public void run() {
					Mivetix.getInstance().displayTrendRadar();
				}
			});
		} else {
			quotesManager.saveTrendRadar(response.body());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts a network refresh with the spinner showing.
		onRefresh();
	}

	@Override
	public void onStart() {
		super.onStart();
		realm = Realm.getDefaultInstance();
		quotesManager = new QuotesManager(realm);
		trendRadarEntries = quotesManager.getTrendRadar(this);

		// Create and set new adapter with fetched results
		if (list != null) {
			// A new adapter is built on each start, because the results belong to the Realm opened
			// in that start; without a list, no adapter is created.
			adapter = new TrendRadarAdapter(trendRadarEntries);
			list.setAdapter(adapter);
		}
	}

	@Override
	public void onStop() {
		// Listeners are removed only while the results are still valid, and this must happen
		// before the Realm closes.
		if (trendRadarEntries != null && trendRadarEntries.isValid()) {
			trendRadarEntries.removeAllChangeListeners();
		}
		realm.close();

		super.onStop();
	}

	private void displayInfo() {
		new AlertDialog.Builder(getContext()).setTitle(R.string.sq_trend_radar).setMessage(R.string.sq_trend_radar_info).setPositiveButton(R.string.sq_ok, null).show();
	}
}
