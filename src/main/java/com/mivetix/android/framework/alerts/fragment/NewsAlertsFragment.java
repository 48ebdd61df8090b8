/*
 * Specializes the alerts list for news alerts. It supplies the NEWS type, the NEWS_ALERT service
 * name, the news adapter, title and context menu, and it saves push choices to the news
 * preference. Tapping an alert opens its news list only when the alert has a usable ISIN.
 */
package com.mivetix.android.framework.alerts.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.alerts.R;
import com.mivetix.android.framework.alerts.adapter.NewsAlertsAdapter;
import com.mivetix.android.framework.alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.alerts.model.AlertType;
import com.mivetix.android.framework.helper.SnackBarHelper;
import com.mivetix.android.framework.model.alert.Alert;

public class NewsAlertsFragment extends BaseAlertsListFragment {
	/**
	 * Created lazily by getAdapter and reused afterwards, so the base class always gets the same
	 * instance.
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
		// The base class sends the request first; the preference is then updated without waiting
		// for its result.
		AlertsPreferences.getInstance().saveUsePushNews(isChecked);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		final MenuInflater inflater = getActivity().getMenuInflater();
		// Only the news menu is inflated here; its remove item is handled by the base class.
		inflater.inflate(R.menu.sq_news_alerts, menu);
	}

	@Override
	protected void displayAddAlertFragment() {
		Mivetix.getInstance().displayAddNewsAlert();
	}

	@NonNull
	@Override
	protected ArrayAdapter<Alert> getAdapter() {
		if (alertsAdapter == null) {
			alertsAdapter = new NewsAlertsAdapter(getActivity(), alerts);
		}
		return alertsAdapter;
	}

	@NonNull
	@Override
	protected String getAlertName() {
		return "NEWS_ALERT";
	}

	@NonNull
	@Override
	protected AlertType getAlertType() {
		return AlertType.NEWS;
	}

	@Nullable
	@Override
	protected Runnable getLoginRedirectAction() {
		// Used after a login redirect to reopen the news alerts screen.
		return new Runnable() {
			@Override
			public void run() {
				Mivetix.getInstance().displayNewsAlerts();
			}
		};
	}

	@StringRes
	@Override
	protected int getToolbarTitleResourceId() {
		return R.string.sq_news_alert;
	}

	@Override
	protected boolean isPushEnabled() {
		return AlertsPreferences.getInstance().usePushNews();
	}

	@Override
	protected void onAlertSelected(@NonNull Alert alert) {
		final String isin = alert.getIsin();
		// An empty ISIN or a value of "-" means no news list can be opened, so a snackbar is shown
		// instead.
		if (TextUtils.isEmpty(isin) || "-".equals(isin)) {
			SnackBarHelper.show(getView(), getContext(), R.string.sq_no_news);
		} else {
			Mivetix.getInstance().displayNewsList(alert);
		}
	}
}
