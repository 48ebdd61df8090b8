/*
 * Starts a push-token registration service, found by class name at runtime, but only when Google
 * Play Services is available on the device. The availability check may show the library's recovery
 * dialog. If Play Services is missing or the service class cannot be found, nothing is started;
 * only the missing class is logged.
 */
package com.mivetix.android.framework.pulse.helper

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil

object AlertsHelper {

    /**
     * Looked up with Class.forName, so the service is used only if a class with this name is
     * present in the app at runtime.
     */
    private const val TOKEN_SERVICE_NAME = "com.mivetix.android.framework.alerts.gcm.TokenService"
    private const val SUBSCRIBE_TO_SERVICES = "bundle:subscribe_to_service"

    /**
     * A null activity makes this a no-op.
     */
    fun registerToken(activity: Activity?) {
        activity?.let {
            // Either branch yielding null reaches the elvis return below, so no intent is built or
            // started.
            val serviceClass =
                if (supportPlayServices(activity)) {
                    try {
                        Class.forName(TOKEN_SERVICE_NAME)
                    } catch (e: ClassNotFoundException) {
                        Log.w("PulseAlertsHelper", "Cannot find TokenService class, token might not be registered!")
                        null
                    }
                } else {
                    null
                } ?: return

            val intent = Intent(activity, serviceClass)

            intent.putExtra(SUBSCRIBE_TO_SERVICES, false)

            activity.startService(intent)
        }
    }

    private fun supportPlayServices(activity: Activity): Boolean {
        // Check if we have the Google Play Services installed
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)
        if (resultCode != ConnectionResult.SUCCESS) {
            // Only user-recoverable errors show the Play Services dialog, with request code 0;
            // every other failure just returns false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 0).show()
            }

            return false
        }

        return true
    }
}
