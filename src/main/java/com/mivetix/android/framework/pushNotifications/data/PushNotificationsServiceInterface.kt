package com.mivetix.android.framework.pushNotifications.data

import android.content.Context

interface PushNotificationsServiceInterface {
    /**
     * Shows a push message as a notification that opens the matching screen; messages of unknown
     * types are dropped.
     */
    fun showNotification(context: Context, data: Map<String, String>)
}
