package com.mivetix.android.framework.pushNotifications.data

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.extension.logException
import com.mivetix.android.framework.market.alerts.data.api.InfoAlertsServices
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Sends the push token of the messaging transport to the info host, signed by the host app's
 * callbacks (an empty signature without callbacks). A failure is logged; the next update sends
 * the token again.
 */
class PushTokenUpdater : PushTokenUpdaterInterface {

    override fun updateToken() {
        scope.launch {
            try {
                val token = Tasks.await(FirebaseMessaging.getInstance().token)
                val signature = Mivetix.getInstance().callbacks?.getPushSignature("", token).orEmpty()
                val response = Services.info(InfoAlertsServices::class.java).registerToken(token, signature)
                if (!response.isSuccessful) {
                    logException(IllegalStateException("Push token not registered: HTTP ${response.code()}"))
                }
            } catch (exception: Exception) {
                logException(exception)
            }
        }
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
