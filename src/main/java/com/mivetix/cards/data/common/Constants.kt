/*
 * Shared strings: Retrofit header names, a currency code and wallet package names.
 */
package com.mivetix.cards.data.common

object Constants {
    const val CHF = "CHF"
    const val HEADER_OTP = "X-OTP"
    const val HEADER_SESSION_ID = "SessionId"
    /**
     * Getter, not const, so annotations cannot use it.
     */
    val moduleVersion: String
        get() = "1.0.1"

    const val GOOGLE_WALLET_PACKAGE_NAME = "com.google.android.apps.walletnfcrel"
    const val SAMSUNG_WALLET_PACKAGE_NAME = "com.samsung.android.spay"
}
