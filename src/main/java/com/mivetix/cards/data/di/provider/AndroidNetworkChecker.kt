/*
 * Tells whether the device has internet access; HttpServiceManager checks this before each call.
 */
package com.mivetix.cards.data.di.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class AndroidNetworkChecker(private val context: Context) : NetworkChecker {
    /**
     * Silences the deprecation warning for activeNetworkInfo, which is only a fallback.
     */
    @Suppress("DEPRECATION")
    override fun isNetworkAvailable(): Boolean {
        // A missing connectivity service, or one of another type, counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        // Without capabilities (older devices) the legacy connection state decides.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: (manager.activeNetworkInfo?.isConnected == true)
    }
}
