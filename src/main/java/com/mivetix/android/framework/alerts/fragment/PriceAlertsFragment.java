/*
 * Specializes the alerts list for price alerts. It supplies the PRICE type, the PRICE_ALERT
 * service name, the adapter, title and context menu, and it adds editing and per-row status
 * changes. Row action buttons call back into onClick through the adapter; that sends a status
 * update and swaps the returned alert into the shared list at the same index. Tapping an alert
 * opens quote detail for its stock key.
 */
package com.mivetix.android.framework.alerts.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.alerts.R;
import com.mivetix.android.framework.alerts.adapter.PriceAlertsAdapter;
import com.mivetix.android.framework.alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.alerts.model.AlertType;
import com.mivetix.android.framework.alerts.network.AlertsServices;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.alert.Alert;
import com.mivetix.android.framework.model.alert.AlertStatus;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PriceAlertsFragment extends BaseAlertsListFragment {
	/**
	 * Built once by getAdapter; changeAlertStatus also reads it directly to notify the list after
	 * an update.
	 */
	@Nullable
	private ArrayAdapter<Alert> alertsAdapter;

	/**
	 * Notification that the push switch's status has changed.
	 *
	 * @param buttonView
	 * 		Will always be the push switch
	 * @param isChecked
	 * 		Might be TRUE if we are subscribing, FALSE if we are unsubscribing
	 *
	 * @see BaseAlertsListFragment#onCheckedChanged(CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		super.onCheckedChanged(buttonView, isChecked);
		AlertsPreferences.getInstance().saveUsePushPrice(isChecked);
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			// The row action view carries its Alert in its tag; other clicks, such as the add
			// button, go to the base class.
			if (view.getId() == R.id.alert_action) {
				changeAlertStatus((Alert) view.getTag());
			} else {
				super.onClick(view);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final boolean handled;
		// Edit is handled here; remove and any other items fall through to the base class.
		if (item.getItemId() == R.id.alert_edit) {
			editAlert(getAlertFromMenuItem(item));
			handled = true;
		} else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		final MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.sq_price_alerts, menu);
	}

	@Override
	protected void displayAddAlertFragment() {
		Mivetix.getInstance().displayAddPriceAlert();
	}

	@NonNull
	@Override
	protected ArrayAdapter<Alert> getAdapter() {
		if (alertsAdapter == null) {
			alertsAdapter = new PriceAlertsAdapter(getActivity(), alerts);
			((PriceAlertsAdapter) alertsAdapter).setActionClickListener(this);
		}
		return alertsAdapter;
	}

	@NonNull
	@Override
	protected String getAlertName() {
		return "PRICE_ALERT";
	}

	@NonNull
	@Override
	protected AlertType getAlertType() {
		return AlertType.PRICE;
	}

	@Nullable
	@Override
	protected Runnable getLoginRedirectAction() {
		return new Runnable() {
			@Override
			public void run() {
				Mivetix.getInstance().displayPriceAlerts();
			}
		};
	}

	@StringRes
	@Override
	protected int getToolbarTitleResourceId() {
		return R.string.sq_price_alert;
	}

	@Override
	protected boolean isPushEnabled() {
		return AlertsPreferences.getInstance().usePushPrice();
	}

	@Override
	protected void onAlertSelected(@NonNull Alert alert) {
		// The quote is built from the alert's stock key, and the toolbar title string is passed
		// along with it.
		Mivetix.getInstance().displayQuoteDetail(Quote.withKey(alert.getStockKey()), getString(getToolbarTitleResourceId()));
	}

	private void changeAlertStatus(final @Nullable Alert alert) {
		if (alert != null) {
			// The index is taken before the request so the response can replace that slot; if the
			// alert is not in the list it is -1 and the response is dropped.
			final int position = alerts.indexOf(alert);
			final AlertStatus status = alert.getStatus();
			Services.info(AlertsServices.class)
					.updateStatus(alert.getAlertId(), status != null ? status.next() : AlertStatus.ACTIVATED).enqueue(new Callback<Alert>() {
				@Override
				public void onFailure(@NonNull Call<Alert> call, @NonNull Throwable t) {
					NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
				}

				@Override
				public void onResponse(@NonNull Call<Alert> call, @NonNull Response<Alert> response) {
					if (!response.isSuccessful()) {
						NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, getLoginRedirectAction());
					} else {
						final Alert an_alert = response.body();
						// The slot is replaced only when the adapter exists, the body is non-null
						// and the index is still inside the list; for example, index 3 is skipped
						// if a reload left only 2 alerts.
						if (alertsAdapter != null && an_alert != null && position >= 0 && position < alerts.size()) {
							alerts.set(position, an_alert);
							alertsAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	private void editAlert(final @Nullable Alert alert) {
		// A null alert from getAlertFromMenuItem is passed on unchanged.
		Mivetix.getInstance().displayEditPriceAlert(alert);
	}
}
