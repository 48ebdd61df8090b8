// A stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): a local push
// transport with a fixed device token that hands messages to the app's messaging service.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val deviceToken = "local-" + UUID.randomUUID()

    /** This device's push token, the same for the life of the process. */
    val token: Task<String> = Tasks.forResult(deviceToken)

    /**
     * Hands [message] to the app's FirebaseMessagingService, the service the manifest declares for
     * [INTENT_ACTION], as the transport does when a push arrives.
     */
    fun deliver(context: Context, message: RemoteMessage) {
        val service = createService(context)
        service.dispatch(context.applicationContext) { it.onMessageReceived(message) }
    }

    /** Tells the app's messaging service about the token, as the transport does on a new token. */
    fun deliverNewToken(context: Context) {
        val service = createService(context)
        service.dispatch(context.applicationContext) { it.onNewToken(deviceToken) }
    }

    private fun createService(context: Context): FirebaseMessagingService {
        val intent = Intent(INTENT_ACTION).setPackage(context.packageName)
        val serviceName = context.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo?.name
            ?: throw IllegalStateException("No service for $INTENT_ACTION in ${context.packageName}")
        return Class.forName(serviceName).getDeclaredConstructor().newInstance() as FirebaseMessagingService
    }

    companion object {
        const val INTENT_ACTION = "com.google.firebase.MESSAGING_EVENT"

        private val INSTANCE = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = INSTANCE
    }
}
