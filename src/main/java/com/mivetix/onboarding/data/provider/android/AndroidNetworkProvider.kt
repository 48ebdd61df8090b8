/*
 * Reports whether the device's active network offers internet access, and answers false when the
 * connectivity service or the active network's capabilities cannot be obtained.
 * SignUpHttpServiceManager uses a NetworkProvider to throw NotConnectedException before a request.
 */
package com.mivetix.onboarding.data.provider.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.mivetix.onboarding.data.provider.NetworkProvider

/**
 * [NetworkProvider] that asks the system's ConnectivityManager about the active network.
 */
internal class AndroidNetworkProvider(private val context: Context) : NetworkProvider {

    override fun isConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        // NET_CAPABILITY_INTERNET means the network is meant to reach the internet. It does not
        // mean that access has been validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
