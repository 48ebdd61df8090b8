package com.mivetix.payments.data.di.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class AndroidNetworkChecker(private val context: Context) : NetworkChecker {
    @Suppress("DEPRECATION")
    override fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        // Either an internet-capable active network or, as on older devices, a connected legacy
        // network state counts.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true ||
            manager.activeNetworkInfo?.isConnected == true
    }
}
