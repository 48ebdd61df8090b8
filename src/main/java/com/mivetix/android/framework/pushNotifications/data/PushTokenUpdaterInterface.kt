package com.mivetix.android.framework.pushNotifications.data

interface PushTokenUpdaterInterface {
    /** Registers this device's push token with the backend, in the background. */
    fun updateToken()
}
