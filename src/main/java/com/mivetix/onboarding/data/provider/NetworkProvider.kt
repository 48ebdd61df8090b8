/*
 * Reports whether a network connection is currently available.
 */
package com.mivetix.onboarding.data.provider

interface NetworkProvider {
    fun isConnected(): Boolean
}
