// A stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the service
// the app extends to receive messages and new tokens.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    /** Runs [event] on this service, created on [context] for the one event. */
    internal fun dispatch(context: Context, event: (FirebaseMessagingService) -> Unit) {
        attachBaseContext(context)
        onCreate()
        try {
            event(this)
        } finally {
            onDestroy()
        }
    }
}
