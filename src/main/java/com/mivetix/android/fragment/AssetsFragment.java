/*
 * Lists the held assets through an adapter filled from AssetsManager, with a header title above
 * the list and a footer timestamp below it. On view creation it wires the list, header, footer and
 * click handling, hides the filter button, then shows either the loading layout or the stored
 * assets. While resumed it listens for the assets-updated local broadcast and passes it to
 * reactUpdate, which refills or clears the adapter. Tapping an asset row opens FullQuoteActivity
 * with that row's tag.
 */
package com.mivetix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.mivetix.android.adapter.AssetsAdapter;
import com.mivetix.android.manager.AssetsManager;
import com.mivetix.android.model.Asset;
import com.mivetix.android.network.NodesManager;
import com.mivetix.android.network.handheld.HandheldCommunicator;

import java.util.LinkedList;
import java.util.List;

public class AssetsFragment extends BaseFragment implements AbsListView.OnScrollListener {

	private RelativeLayout loadingOrEmptyDataLayout;
	private TextView timestampView;
	private View header;
	private View footer;
	private ListView listView;
	private AssetsAdapter adapter;

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent == null) || (intent.getAction() == null)) {
				return;
			}

			// Acted on only while this page is current; a missing assetsToShow extra counts as
			// false and shows the no_assets message.
			if (isCurrentFragment() && "com.mivetix.android.ASSETS_UPDATED".equals(intent.getAction())) {
				boolean assetsToShow = intent.getBooleanExtra("assetsToShow", false);
				reactUpdate(assetsToShow, timestampView, listView, loadingOrEmptyDataLayout, getString(R.string.no_assets));
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_lists, container, false);
		configureRefreshLayout(rootView.findViewById(R.id.swipe_refresh_layout));
		listView = (ListView) rootView.findViewById(R.id.list_view_elements);

		// add header and footer to list view
		setListView(inflater);

		// set on scroll listener
		listView.setOnScrollListener(this);

		// The footer exists only after setListView has run, so this lookup must follow it; the
		// footer holds the last-update timestamp.
		timestampView = (TextView) footer.findViewById(R.id.timestamp);
		loadingOrEmptyDataLayout = (RelativeLayout) rootView.findViewById(R.id.loading_or_empty_data);
		setTitle(header, loadingOrEmptyDataLayout, getString(R.string.assets_title));
		setListeners();

		View filterButton = rootView.findViewById(R.id.button);
		// The shared list layout has a button this screen does not use, so it is hidden.
		filterButton.setVisibility(View.GONE);

		setupVisibilityViews(AssetsManager.INSTANCE, listView, loadingOrEmptyDataLayout);

		return rootView;
	}

	@Override
	protected void updateElementToShow() {
		// Replaces the adapter's rows with the manager's current assets.
		adapter.refill(AssetsManager.INSTANCE.getDataItem());

	}

	@Override
	protected void updateNoElementToShow() {
		adapter.clear();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Register broadcast receiver to get the assets updated
		IntentFilter intentFilter = new IntentFilter("com.mivetix.android.ASSETS_UPDATED");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Unregister broadcast receiver
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void sendRequest() {
		// send request only if is current fragment and node is connected
		if (isCurrentFragment() && !NodesManager.INSTANCE.getConnectedNodes().isEmpty()) {
			Log.d(getClass().getSimpleName(), "sendRequest");
			// Sends /REQUEST_ASSETS with no payload; this is skipped when the page is hidden or no
			// node is connected.
			HandheldCommunicator.INSTANCE.sendMessageToNodes("/REQUEST_ASSETS", null);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (refreshLayout != null) {
			// first compute the top of the first child element to know if the user is at the top
			int firstChildTop = 0;
			// With no children the top stays 0, so refresh stays enabled on an empty list. If the
			// first child sits at top -40 after a 40 px scroll, refresh is disabled until it is
			// back at 0 or more.
			if ((view != null) && (view.getChildCount() != 0)) {
				firstChildTop = view.getChildAt(0).getTop();
			}

			// then enable or disable the refresh view
			refreshLayout.setEnabled(firstChildTop >= 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// nothing to do
	}

	/**
	 * Sets header, footer and adapter to list view
	 *
	 * @param inflater inflater
	 */
	private void setListView(LayoutInflater inflater) {
		// define a header and a footer
		header = inflater.inflate(R.layout.header_text_title, listView, false);
		// The header and footer are inflated with the list as parent, which gives them layout
		// params, but they are not attached. Both are added before setAdapter is called.
		listView.addHeaderView(header);

		footer = inflater.inflate(R.layout.footer_timestamp, listView, false);
		listView.addFooterView(footer);

		// creates an adapter for the list
		List<Asset> assets = new LinkedList<>(AssetsManager.INSTANCE.getDataItem());
		// The adapter receives its own LinkedList built from the stored assets, so changes to that
		// list leave the manager's collection unchanged.
		adapter = new AssetsAdapter(getActivity(), assets);
		listView.setAdapter(adapter);
	}

	/**
	 * Set quote listener
	 */
	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only views with id R.id.asset open the details screen. The tag stored under that
				// same id key is sent as quote_details_tag, and a null or empty tag does nothing.
				if ((view != null) && (view.getId() == R.id.asset)) {
					String tag = (String) view.getTag(view.getId());
					if ((tag == null) || tag.isEmpty()) {
						// nothing to do
						return;
					}
					Intent intentDetailsQuote = new Intent(getActivity(), FullQuoteActivity.class);
					intentDetailsQuote.putExtra("quote_details_tag", tag);
					startActivity(intentDetailsQuote);
				}
			}
		});
	}
}
