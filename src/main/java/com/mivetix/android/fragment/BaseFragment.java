/*
 * Ties each slider page's refresh spinner, auto-refresh manager and data requests to whether that
 * page is the one currently shown. Subclasses supply sendRequest to ask for data, and
 * updateElementToShow and updateNoElementToShow to draw it. Their broadcast receivers call
 * reactUpdate, which stamps the time, swaps between the content view and the loading/empty view,
 * calls the matching hook and stops the spinner. A local receiver here starts or stops the spinner
 * on request and switches to NoConnectionPhoneActivity when the handheld disconnects.
 */
package com.mivetix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.activity.FragmentsSliderActivity;
import com.mivetix.android.activity.NoConnectionPhoneActivity;
import com.mivetix.android.manager.DataItemManager;
import com.mivetix.android.network.autorefresh.AutoRefreshListener;
import com.mivetix.android.network.autorefresh.AutoRefreshManager;

import java.text.DateFormat;
import java.util.Date;

public abstract class BaseFragment extends Fragment implements AutoRefreshListener {
	/**
	 * Given this fragment as listener; it is started, cancelled and destroyed from the lifecycle
	 * and visibility methods below.
	 */
	@NonNull
	private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);

	private static final String TAG = "BaseFragment";
	@Nullable
	protected SwipeRefreshLayout refreshLayout;
	/**
	 * Stays true until the first reactUpdate; while it is true, launchWheel shows no spinner.
	 */
	private boolean firstTimeLoaded = true;

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent == null) || (intent.getAction() == null)) {
				return;
			}

			switch (intent.getAction()) {
				case "com.mivetix.android.STOP_WHEEL":
					// boolean value received from intent
					boolean wheelEnabled = intent.getBooleanExtra("wheel_enabled", false);
					Log.d(TAG, "Case wheel (" + wheelEnabled + ")");

					// A missing wheel_enabled extra counts as false and stops the spinner.
					if (wheelEnabled) {
						launchWheel();
					} else {
						stopWheel();
					}
					break;

				case "com.mivetix.android.HANDHELD_DISCONNECTED":
					Log.d(TAG, "Case handheld disconnected");

					Intent noConnectionIntent = new Intent(getActivity(), NoConnectionPhoneActivity.class);
					noConnectionIntent.addCategory(Intent.CATEGORY_HOME);
					// NEW_TASK together with CLEAR_TASK opens the no-connection screen in a fresh
					// task and clears the existing activities; the current activity is then
					// finished.
					noConnectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(noConnectionIntent);
					getActivity().finish();
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		autoRefreshManager.start();

		// Register broadcast receiver
		IntentFilter intentFilter = new IntentFilter("com.mivetix.android.STOP_WHEEL");
		intentFilter.addAction("com.mivetix.android.HANDHELD_DISCONNECTED");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

		// Only the page currently shown in the slider shows the spinner and sends a request on
		// resume.
		if (isCurrentFragment()) {
			launchWheel();
			sendRequest();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		autoRefreshManager.cancel();

		// Unregister broadcast receiver
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onDestroy() {
		autoRefreshManager.onDestroy();
		super.onDestroy();
	}

	protected abstract void updateElementToShow();

	protected abstract void updateNoElementToShow();

	/**
	 * Called by subclass receivers. For the empty case, loadingOrEmptyView must contain an
	 * infoText TextView. The spinner is stopped in both branches.
	 */
	protected void reactUpdate(boolean elementToShow, TextView timestampView, View elementView, View loadingOrEmptyView, String noElement) {
		setFirstTimeLoaded(false);
		// The stamp records when the update was handled, in the default time format.
		String currentHour = DateFormat.getTimeInstance().format(new Date());
		if ((timestampView != null) && (currentHour != null)) {
			timestampView.setText(getString(R.string.last_update, currentHour));
		}
		if (elementToShow) {
			loadingOrEmptyView.setVisibility(View.GONE);
			elementView.setVisibility(View.VISIBLE);
			updateElementToShow();
		} else {
			TextView textEmpty = (TextView) loadingOrEmptyView.findViewById(R.id.infoText);
			textEmpty.setText(noElement);
			loadingOrEmptyView.setVisibility(View.VISIBLE);
			elementView.setVisibility(View.GONE);
			updateNoElementToShow();
		}

		stopWheel();
	}

	/**
	 * Visibility in the pager mirrors resume and pause. A visible page starts auto-refresh, shows
	 * the spinner and requests data; a hidden page stops both.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			autoRefreshManager.start();
			launchWheel();
			sendRequest();
		} else {
			stopWheel();
			autoRefreshManager.cancel();
		}
	}

	/**
	 * Before any data has arrived the loading view is shown; otherwise the stored data is drawn at
	 * once through updateElementToShow.
	 */
	protected void setupVisibilityViews(DataItemManager dataItemManager, View mainView, View loadingOrEmptyView) {
		if (dataItemManager.dataNeverReceived()) {
			mainView.setVisibility(View.GONE);
			loadingOrEmptyView.setVisibility(View.VISIBLE);
		} else {
			updateElementToShow();
			mainView.setVisibility(View.VISIBLE);
			loadingOrEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false when there is no activity or the host is another activity type. Otherwise it
	 * compares this class's simple name with the slider's current page name, so AccountFragment
	 * matches "AccountFragment".
	 */
	protected boolean isCurrentFragment() {
		boolean result = false;

		FragmentActivity activity = getActivity();
		if (activity instanceof FragmentsSliderActivity) {
			String fragmentSimpleName = getClass().getSimpleName();
			String currentFragmentSimpleName = ((FragmentsSliderActivity) activity).getCurrentFragmentPositionName();
			result = fragmentSimpleName.equals(currentFragmentSimpleName);
		}

		return result;
	}

	private void setFirstTimeLoaded(boolean firstTimeLoaded) {
		this.firstTimeLoaded = firstTimeLoaded;
	}

	/**
	 * Both views must contain an R.id.title TextView; the same text goes into each.
	 */
	protected void setTitle(View accountView, View loadingOrEmptyDataLayout, String noElement) {
		TextView mainTitleView = (TextView) accountView.findViewById(R.id.title);
		mainTitleView.setText(noElement);
		TextView loadingTitleView = (TextView) loadingOrEmptyDataLayout.findViewById(R.id.title);
		loadingTitleView.setText(noElement);
	}

	protected abstract void sendRequest();

	/**
	 * A null view or one that is not a SwipeRefreshLayout leaves refreshLayout null, and every
	 * wheel check handles that.
	 */
	protected void configureRefreshLayout(@Nullable View view) {
		if (view instanceof SwipeRefreshLayout) {
			refreshLayout = (SwipeRefreshLayout) view;
			refreshLayout.setColorSchemeResources(R.color.sq_primary);
			refreshLayout.setOnRefreshListener(this);
			Log.d(TAG, "config");
		}
	}

	@Override
	public void onAutoRefresh() {
		sendRequest();
		autoRefreshManager.start();
	}

	@Override
	public void onRefresh() {
		Log.d(TAG, "onRefresh");
		if (isCurrentFragment()) {
			launchWheel();
			sendRequest();
		}
	}

	/**
	 * Method called to display refresh layout
	 */
	protected void launchWheel() {
		// No spinner is shown without a layout, on a hidden page, or before the first data
		// arrives. The change is posted to the view's queue, so it runs after the current call
		// returns.
		if ((refreshLayout != null) && (isCurrentFragment()) && (!firstTimeLoaded)) {
			refreshLayout.post(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(true);
				}
			});
		}
	}

	/**
	 * Method called to cancel the refresh layout
	 */
	private void stopWheel() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}
}
