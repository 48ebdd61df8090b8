/*
 * Starts TokenService from an activity only when Google Play services is available, passing along
 * whether to subscribe to alert services.
 */
package com.mivetix.android.framework.alerts.helper;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mivetix.android.framework.alerts.gcm.TokenService;

import org.jetbrains.annotations.Nullable;

public final class AlertsHelper {

    // Prevent instantiation
    private AlertsHelper() {

    }

    public static void registerForPushServicesIfNecessary(@Nullable Activity activity, boolean subscribeToServices) {
        // A null activity or missing Play services means nothing is started.
        if (activity != null && supportPlayServices(activity)) {
            Intent intent = new Intent(activity, TokenService.class);
            intent.putExtra(TokenService.SUBSCRIBE_TO_SERVICES, subscribeToServices);
            activity.startService(intent);
        }
    }

    private static boolean supportPlayServices(@NonNull Activity activity) {
        boolean result = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            // When the user can fix the problem, the Play services error dialog is shown with
            // request code 0, but the method still returns false, so no token is requested on this
            // call.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 0).show();
            }
        } else {
            result = true;
        }

        return result;
    }
}
