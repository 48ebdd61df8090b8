package com.mivetix.android.framework.account_alerts.helper;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mivetix.android.framework.account_alerts.gcm.TokenService;

/**
 * Lib helper.
 *
 */
public final class AlertsHelper
{
	private AlertsHelper()
	{
	}

	/**
	 * Registers device for push services if it has not been done yet.
	 *
	 * @param activity Activity.
	 */
	public static void registerForPushServicesIfNecessary(final Activity activity)
	{
		// The service starts on every call when Play Services are available. The stored token flag
		// is not checked here.
		if(supportPlayServices(activity))
		{
			final Intent intent = new Intent(activity, TokenService.class);
			activity.startService(intent);
		}
	}

	/**
	 * Checks if Play Services are correctly installed.
	 *
	 * @param activity Activity.
	 * @return True if Play Services are correctly installed.
	 */
	private static boolean supportPlayServices(final Activity activity)
	{
		boolean supportPlayServices = false;

		final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if(resultCode != ConnectionResult.SUCCESS)
		{
			// Recoverable problems show the Play Services dialog, with request code 0.
			// Registration is still skipped on this call.
			if(GooglePlayServicesUtil.isUserRecoverableError(resultCode))
			{
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 0).show();
			}
		}
		else
		{
			supportPlayServices = true;
		}

		return supportPlayServices;
	}
}
