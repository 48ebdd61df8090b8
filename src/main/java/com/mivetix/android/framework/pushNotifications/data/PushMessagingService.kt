package com.mivetix.android.framework.pushNotifications.data

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Receives the pushes of the messaging transport: messages are shown as notifications and a new
 * token is registered with the backend. Declared in the manifest for
 * com.google.firebase.MESSAGING_EVENT.
 */
class PushMessagingService : FirebaseMessagingService(), KoinComponent {

    override fun onMessageReceived(message: RemoteMessage) {
        get<PushNotificationsServiceInterface>().showNotification(this, message.data)
    }

    override fun onNewToken(token: String) {
        get<PushTokenUpdaterInterface>().updateToken()
    }
}
