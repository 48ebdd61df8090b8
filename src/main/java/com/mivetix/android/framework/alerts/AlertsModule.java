/*
 * Routes alert-related abilities to screens, opening the add, edit and list fragments for news and
 * price alerts in the left fragment position. can reports which abilities the module accepts and
 * handle dispatches them. DISPLAY_BANK_ALERTS is accepted by can but has no case in handle, so it
 * reaches the default branch and nothing opens.
 */
package com.mivetix.android.framework.alerts;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.alerts.fragment.AddNewsAlertFragment;
import com.mivetix.android.framework.alerts.fragment.AddPriceAlertFragment;
import com.mivetix.android.framework.alerts.fragment.NewsAlertsFragment;
import com.mivetix.android.framework.alerts.fragment.PriceAlertsFragment;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.model.alert.Alert;

public class AlertsModule implements Module
{
	@Override
	public boolean can(@NonNull final Ability ability)
	{
		return ability == Ability.DISPLAY_ADD_NEWS_ALERT
				|| ability == Ability.DISPLAY_ADD_PRICE_ALERT
				|| ability == Ability.DISPLAY_BANK_ALERTS
				|| ability == Ability.DISPLAY_EDIT_PRICE_ALERT
				|| ability == Ability.DISPLAY_NEWS_ALERTS
				|| ability == Ability.DISPLAY_PRICE_ALERTS;
	}

	@Override
	public void handle(@NonNull final Ability ability, final Object... extra)
	{
		switch(ability)
		{
			case DISPLAY_ADD_NEWS_ALERT:
				displayAddNewsAlert();
				break;

			case DISPLAY_ADD_PRICE_ALERT:
				displayAddPriceAlert();
				break;

			case DISPLAY_EDIT_PRICE_ALERT:
				displayEditPriceAlert(extra);
				break;

			case DISPLAY_NEWS_ALERTS:
				displayNewsAlerts();
				break;

			case DISPLAY_PRICE_ALERTS:
				displayPriceAlerts();
				break;

			default:
				break;
		}
	}

	void displayAddNewsAlert()
	{
		final AddNewsAlertFragment fragment = new AddNewsAlertFragment();
		// The add and edit screens share the tag "alert", while the list screens pass a null tag.
		Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.LEFT, fragment, "alert");
	}

	void displayAddPriceAlert()
	{
		final AddPriceAlertFragment fragment = new AddPriceAlertFragment();
		Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.LEFT, fragment, "alert");
	}

	/**
	 * Opens the price-alert editor only when extra[0] is an Alert; a null, empty or wrongly typed
	 * extra opens nothing. It uses the same AddPriceAlertFragment as adding, told apart by the
	 * Alert put in its arguments under "model:alert".
	 */
	void displayEditPriceAlert(final Object... extra)
	{
		if(extra != null && extra.length >= 1)
		{
			final Object extra0 = extra[0];
			if(extra0 instanceof Alert)
			{
				final Bundle bundle = new Bundle();
				bundle.putParcelable("model:alert", (Alert)extra0);

				final AddPriceAlertFragment fragment = new AddPriceAlertFragment();
				fragment.setArguments(bundle);
				Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.LEFT, fragment, "alert");
			}
		}
	}

	void displayNewsAlerts()
	{
		// Each list screen opens only when its matching WhiteLabel flag is set; otherwise the call
		// does nothing.
		if(WhiteLabel.getInstance().newsAlerts)
		{
			final NewsAlertsFragment fragment = new NewsAlertsFragment();
			Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.LEFT, fragment, null);
		}
	}

	void displayPriceAlerts()
	{
		if(WhiteLabel.getInstance().priceAlerts)
		{
			final PriceAlertsFragment fragment = new PriceAlertsFragment();
			Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.LEFT, fragment, null);
		}
	}
}
