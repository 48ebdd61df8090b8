package com.mivetix.payments.data.di.provider

/**
 * Tells whether the device can reach the network before a request is sent.
 */
interface NetworkChecker {
    fun isNetworkAvailable(): Boolean
}
