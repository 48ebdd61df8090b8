/*
 * Maps the application's configuration to a device type flow and an orientation flow, both built
 * on one cold callbackFlow. Each collection registers its own callbacks, emits the current
 * configuration first and then one per change, and unregisters when it ends. distinctUntilChanged
 * drops changes that leave the mapped value as it was.
 */
package com.mivetix.android.framework.common.presentation

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Reads the application's configuration: a smallest width of 600dp or more is a tablet.
 */
class DisplaySpecifications(context: Context) : DisplaySpecificationsInterface {

    private val applicationContext = context.applicationContext

    private val configuration: Flow<Configuration> = callbackFlow {
        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // trySend does not suspend inside the callback, and a copy is sent so the emitted
                // value does not depend on the object passed in.
                trySend(Configuration(newConfig))
            }

            @Deprecated("Deprecated in Java")
            override fun onLowMemory() = Unit
        }
        // Sent before registering, so a collector gets a value at once, not only after a change.
        send(Configuration(applicationContext.resources.configuration))
        applicationContext.registerComponentCallbacks(callbacks)
        awaitClose { applicationContext.unregisterComponentCallbacks(callbacks) }
    }

    override val deviceType: Flow<DisplaySpecificationsInterface.DeviceType> = configuration.map {
        // A smallest width of 600dp gives TABLET; 599dp gives PHONE.
        if (it.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP) {
            DisplaySpecificationsInterface.DeviceType.TABLET
        } else {
            DisplaySpecificationsInterface.DeviceType.PHONE
        }
    }.distinctUntilChanged()

    override val orientation: Flow<DisplaySpecificationsInterface.Orientation> = configuration.map {
        if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplaySpecificationsInterface.Orientation.LANDSCAPE
        } else {
            DisplaySpecificationsInterface.Orientation.PORTRAIT
        }
    }.distinctUntilChanged()

    private companion object {
        const val TABLET_MIN_WIDTH_DP = 600
    }
}
