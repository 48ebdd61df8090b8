/*
 * Shows one kind of alert, chosen by a subclass, as a list loaded from the alerts service, and
 * lets the user remove alerts and turn push notifications for that kind on or off. Each onResume
 * registers for push if needed, copies the server's push status into AlertsPreferences and reloads
 * the list. Swipe-to-refresh and the auto-refresh manager use the same refresh path. Loaded alerts
 * go into the shared alerts list, which subclasses hand to their adapters, and the fragment itself
 * is the Retrofit callback for the list request. View references exist only between onCreateView
 * and onDestroyView, so each use checks them for null.
 */
package com.mivetix.android.framework.alerts.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.alerts.R;
import com.mivetix.android.framework.alerts.helper.AlertsHelper;
import com.mivetix.android.framework.alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.alerts.model.AlertType;
import com.mivetix.android.framework.alerts.model.PushStatus;
import com.mivetix.android.framework.alerts.network.AlertsServices;
import com.mivetix.android.framework.helper.EmptyCallback;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.alert.Alert;
import com.mivetix.android.framework.network.Services;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseAlertsListFragment extends ListFragment implements AutoRefreshListener,
                                                                             CompoundButton.OnCheckedChangeListener,
                                                                             View.OnClickListener,
                                                                             SwipeRefreshLayout.OnRefreshListener,
                                                                             AbsListView.OnScrollListener,
																			 Callback<List<Alert>> {
	/**
	 * Bundle key for the checked row; it is written only once a row has been selected.
	 */
	private static final String STATE_SELECTED_POSITION = "news_list:selected_position";

	@Nullable
	private TextView empty;
	@Nullable
	private SwitchCompat pushSwitch;
	@Nullable
	private SwipeRefreshLayout refreshLayout;

	/**
	 * Backing list the subclasses pass to their adapters; it is refilled in place on each
	 * successful load and cleared in onDestroy.
	 */
	@NonNull
	protected final List<Alert> alerts = new ArrayList<>();

	@NonNull
	private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);
	/**
	 * Index of the last selected row, or -1 when none; while it is -1, onResponse auto-selects the
	 * first row in two-pane mode.
	 */
	private int selectedPosition = -1;
	@NonNull
	private final StatusBarManager statusBarManager = new StatusBarManager();

	public BaseAlertsListFragment() {
		// Needed so onCreateOptionsMenu runs, which is the only place the push switch is found.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is attached once the list view exists; the scroll listener controls whether
		// swipe-to-refresh is enabled, and the context menu provides per-row actions such as
		// remove.
		setListAdapter(getAdapter());
		getListView().setOnScrollListener(this);
		registerForContextMenu(getListView());

		final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		Mivetix.getInstance().displayHomeAsUp(getActivity(), false);
		if (actionBar != null) {
			actionBar.setTitle(getToolbarTitleResourceId());
		}

		statusBarManager.onCreateView(getActivity());
	}

	@Override
	public void onAutoRefresh() {
		// Auto-refresh ticks pass true here, while swipe and resume refreshes pass false through
		// onRefresh; both then reload the same way.
		autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), true);
		refresh();
	}

	/**
	 * Notification that the push switch's status has changed.
	 *
	 * @param buttonView
	 * 		Will always be the push switch
	 * @param isChecked
	 * 		Might be TRUE if we are subscribing, FALSE if we are unsubscribing
	 *
	 * @see CompoundButton.OnCheckedChangeListener#onCheckedChanged(CompoundButton, boolean)
	 */
	@Override
	@CallSuper
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A signature is produced only when the app's callbacks implement Callbacks2; otherwise
		// the empty string is sent with the request.
		final Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
		String signature = "";
		if (callbacks instanceof Mivetix.Callbacks2) {
			signature = ((Mivetix.Callbacks2) callbacks)
					.getPushSignature(isChecked ? "subscribe" : "unsubscribe", getAlertName());
		}

		// The subscribe or unsubscribe result is ignored through EmptyCallback; subclasses store
		// the new state in preferences after calling this.
		if (isChecked) {
			Services.info(AlertsServices.class).subscribeToServices(getAlertName(), signature).enqueue(new EmptyCallback<>());
		} else {
			Services.info(AlertsServices.class).unsubscribeToServices(getAlertName(), signature)
					.enqueue(new EmptyCallback<>());
		}
	}

	@Override
	@CallSuper
	public void onClick(View view) {
		if (view != null) {
			if (view.getId() == R.id.add_alert) {
				displayAddAlertFragment();
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final boolean handled;
		// Remove is handled here for every subclass; PriceAlertsFragment checks for edit first and
		// then delegates to this method.
		if (item.getItemId() == R.id.alert_remove) {
			removeAlert(getAlertFromMenuItem(item));
			handled = true;
		} else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.sq_alerts, menu);

		// The switch is the toggle item's action view, so it exists only after the menu is
		// inflated; updatePushSwitchState sets its state and listener.
		final MenuItem alertToggle = menu.findItem(R.id.alert_toggle);
		if (alertToggle != null) {
			pushSwitch = (SwitchCompat) alertToggle.getActionView();
			updatePushSwitchState();
		}
		MenuColorHelper.colorMenu(getActivity(), menu);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.sq_fragment_alerts, container, false);
		if (view != null) {
			final FloatingActionButton addAlert = (FloatingActionButton) view.findViewById(R.id.add_alert);
			if (addAlert != null) {
				addAlert.setOnClickListener(this);
			}
			empty = (TextView) view.findViewById(R.id.empty_list);
			refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
			if (refreshLayout != null) {
				refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
				refreshLayout.setOnRefreshListener(this);
			}
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// Stops auto-refresh so no further ticks reach a destroyed fragment, then drops the loaded
		// alerts.
		autoRefreshManager.onDestroy();
		alerts.clear();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Clearing these makes late network callbacks and the push sync skip views of a destroyed
		// layout.
		empty = null;
		pushSwitch = null;
		refreshLayout = null;

		statusBarManager.onDestroyView();

		super.onDestroyView();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The bounds check ignores clicks that do not map to a loaded alert, including the
		// automatic click on row 0 from onResponse when the list came back empty.
		if (!alerts.isEmpty() && position >= 0 && position < alerts.size()) {
			selectedPosition = position;
			final Alert alert = alerts.get(selectedPosition);
			if (alert != null) {
				onAlertSelected(alert);
			}
		}
	}

	@Override
	public void onRefresh() {
		autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), false);
		refresh();
	}

	@Override
	public void onFailure(@NonNull Call<List<Alert>> call, @NonNull Throwable t) {
		// On a transport failure the spinner stops and the current list is left as it was.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public void onResponse(@NonNull Call<List<Alert>> call, @NonNull Response<List<Alert>> response) {
		// Responses that arrive after the view is gone are ignored.
		if (getView() != null) {
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
			if (!response.isSuccessful()) {
				// Unsuccessful responses go to the shared handler together with this call, this
				// callback and the subclass's login redirect action.
				NetworkRequestHelper.getInstance().handleCommonErrors(getActivity(), response, call, this, getLoginRedirectAction());
			} else {

				final List<Alert> alerts = response.body();

				statusBarManager.refreshLastUpdateTime();

				// The list is replaced, not merged: it is cleared first and then filled from the
				// body, and a null body leaves it empty with the empty text set by
				// clearAlertsList.
				clearAlertsList();

				if (alerts != null) {
					this.alerts.addAll(alerts);
				}

				getAdapter().notifyDataSetChanged();

				// In a two-pane layout with nothing selected yet, row 0 is clicked so the detail
				// pane shows the first alert; once selectedPosition is set this no longer happens.
				if (Mivetix.getInstance().hasTwoPanes() && selectedPosition == -1) {
					getListView().performItemClick(getListView(), 0, 0);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume in this order: push registration, push status sync, then a list
		// load through onRefresh.
		AlertsHelper.registerForPushServicesIfNecessary(getActivity(), true);
		syncPushStatus();
		onRefresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (selectedPosition != -1) {
			outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (refreshLayout != null) {
			// Swipe-to-refresh is allowed only when the list sits fully at the top. For example,
			// first visible item 0 with its top at -12 pixels disables it, while a top of 0
			// enables it; with no children the top counts as 0.
			final int top = view != null && view.getChildCount() != 0 ? view.getChildAt(0).getTop() : 0;
			refreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Restoring checks the saved row in the ListView and sets selectedPosition, so the
		// two-pane auto-select in onResponse is skipped.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_POSITION)) {
			setSelectedPosition(savedInstanceState.getInt(STATE_SELECTED_POSITION));
		}
	}

	protected abstract void displayAddAlertFragment();

	@NonNull
	protected abstract ArrayAdapter<Alert> getAdapter();

	@NonNull
	protected abstract String getAlertName();

	@NonNull
	protected abstract AlertType getAlertType();

	@Nullable
	protected Alert getAlertFromMenuItem(MenuItem item) {
		final ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		final AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final int position = contextMenuInfo != null ? contextMenuInfo.position : -1;
		final Alert alert;
		if (position >= 0 && position < getAdapter().getCount()) {
			alert = getAdapter().getItem(position);
		} else {
			alert = null;
		}
		return alert;
	}

	@Nullable
	protected abstract Runnable getLoginRedirectAction();

	@StringRes
	protected abstract int getToolbarTitleResourceId();

	/**
	 * Read to set the push switch's checked state.
	 */
	protected abstract boolean isPushEnabled();

	protected abstract void onAlertSelected(@NonNull Alert alert);

	private void clearAlertsList() {
		// Sets the empty-list text so it shows while the list has no items.
		if (empty != null) {
			empty.setText(R.string.sq_empty_list);
		}
		alerts.clear();
	}

	private void refresh() {
		// The request is sent first; the auto-refresh manager is then started or cancelled from
		// the global setting, so a change to that setting takes effect on the next refresh.
		requestAlerts();
		if (Mivetix.getInstance().useAutoRefresh()) {
			autoRefreshManager.start();
		} else {
			autoRefreshManager.cancel();
		}
	}

	private void removeAlert(final @Nullable Alert alert) {
		// A confirmation dialog comes first: the remove request is sent only from the positive
		// button, and the row is removed through the adapter only after the server reports
		// success. Cancel or a null alert changes nothing.
		if (alert != null) {

			final Callback<ResponseBody> listener = new Callback<ResponseBody>() {
				@Override
				public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
					NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
				}

				@Override
				public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
					if (!response.isSuccessful()) {
						NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, getLoginRedirectAction());
					} else {
						getAdapter().remove(alert);
					}
				}
			};

			final DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Services.info(AlertsServices.class).removeAlert(getAlertType(), alert.getAlertId()).enqueue(listener);
				}
			};

			new AlertDialog.Builder(getActivity())
					.setMessage(R.string.sq_remove_alert)
					.setPositiveButton(R.string.sq_remove, accept)
					.setNegativeButton(R.string.sq_cancel, null)
					.show();
		}
	}

	private void requestAlerts() {
		if (refreshLayout != null) {
			// The spinner stays on until onResponse or onFailure stops it.
			refreshLayout.setRefreshing(true);
		}
		Services.info(AlertsServices.class).getAlertsList(getAlertType()).enqueue(this);
	}

	private void setSelectedPosition(int position) {
		// Position -1 unchecks the previously selected row instead of checking a new one.
		if (position == -1) {
			getListView().setItemChecked(selectedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}
		selectedPosition = position;
	}

	private void syncPushStatus() {
		// Server push status for news and price alerts is copied into preferences, with activated
		// equal to 1 meaning on; null entries and other services are skipped. The switch is then
		// updated for this fragment's kind only.
		Services.info(AlertsServices.class).getPushStatus().enqueue(new Callback<List<PushStatus>>() {
			@Override
			public void onFailure(@NonNull Call<List<PushStatus>> call, @NonNull Throwable t) {
				NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
			}

			@Override
			public void onResponse(@NonNull Call<List<PushStatus>> call,
								   @NonNull Response<List<PushStatus>> response) {
				if (!response.isSuccessful()) {
					NetworkRequestHelper.getInstance()
							.handleCommonErrors(getContext(), response, call, this,
												getLoginRedirectAction());
				} else {
					final List<PushStatus> pushStatuses = response.body();
					if (pushStatuses != null) {
						for (final PushStatus pushStatus : pushStatuses) {
							if (pushStatus != null) {
								if ("NEWS_ALERT".equals(pushStatus.getService())) {
									AlertsPreferences.getInstance()
											.saveUsePushNews(pushStatus.getActivated() == 1);
								} else if ("PRICE_ALERT"
										.equals(pushStatus.getService())) {
									AlertsPreferences.getInstance()
											.saveUsePushPrice(pushStatus.getActivated() == 1);
								}
							}
						}
						updatePushSwitchState();
					}
				}
			}
		});
	}

	private void updatePushSwitchState() {
		// The listener is attached after setChecked, so the first call from onCreateOptionsMenu
		// sets the state without sending a subscribe request.
		if (pushSwitch != null) {
			pushSwitch.setChecked(isPushEnabled());
			pushSwitch.setOnCheckedChangeListener(this);
		}
	}
}
