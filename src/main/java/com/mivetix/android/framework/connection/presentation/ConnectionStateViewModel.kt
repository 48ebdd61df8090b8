/*
 * Turns Android's network callbacks into a flow of connected or not, for the connection banner to
 * collect.
 */
package com.mivetix.android.framework.connection.presentation

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether the device has a network with internet access, updated as networks come and go.
 */
class ConnectionStateViewModel(context: Context) : ViewModel() {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * callbackFlow is cold, so each collector registers its own callback and gets its own set of
     * networks; awaitClose unregisters it when that collector is cancelled.
     */
    val isConnected: Flow<Boolean> = callbackFlow {
        // Tracks every network that has internet, so losing one of two networks still reports
        // connected; for example, Wi-Fi and mobile data up and then Wi-Fi lost leaves one entry
        // and sends true.
        val connectedNetworks = mutableSetOf<Network>()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connectedNetworks.add(network)
                trySend(true)
            }

            override fun onLost(network: Network) {
                connectedNetworks.remove(network)
                trySend(connectedNetworks.isNotEmpty())
            }
        }
        // Seeds the flow with the current state, because the callback only fires on later changes.
        trySend(isConnectedNow())
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    @Suppress("DEPRECATION")
    private fun isConnectedNow(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
