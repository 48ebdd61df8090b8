/*
 * Defines a Koin module that binds the push-notification service and token-updater interfaces to
 * their concrete classes.
 */
package com.mivetix.android.framework.pushNotifications

import com.mivetix.android.framework.pushNotifications.data.PushNotificationsService
import com.mivetix.android.framework.pushNotifications.data.PushNotificationsServiceInterface
import com.mivetix.android.framework.pushNotifications.data.PushTokenUpdater
import com.mivetix.android.framework.pushNotifications.data.PushTokenUpdaterInterface
import org.koin.dsl.module

val pushNotificationsModule = module {
    // factory builds a new instance on every injection instead of sharing a single one.
    factory<PushNotificationsServiceInterface> { PushNotificationsService() }
    factory<PushTokenUpdaterInterface> { PushTokenUpdater() }
}
