/*
 * Connectivity check that HttpServiceManager runs before every call; AndroidNetworkChecker
 * implements it.
 */
package com.mivetix.cards.data.di.provider

interface NetworkChecker {
    fun isNetworkAvailable(): Boolean
}
