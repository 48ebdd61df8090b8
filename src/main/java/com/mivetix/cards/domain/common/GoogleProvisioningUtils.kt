package com.mivetix.cards.domain.common

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

/**
 * Google Wallet checks. The app ships without the Google Pay push-provisioning SDK, so a wallet
 * counts as usable when the Google Wallet app is installed, and no card is ever reported as
 * already tokenized.
 */
class GoogleProvisioningUtils(private val context: Context) {

    fun isGoogleServicesAvailable(): Boolean = isInstalled(GOOGLE_WALLET_PACKAGE_NAME)

    /**
     * Without the SDK the wallet cannot be asked which cards it holds.
     */
    fun isCardTokenized(cardLastFourDigits: String): Boolean = false

    /**
     * The active wallet id is only known to the SDK; null makes provisioning fail with
     * NoActiveGoogleWallet.
     */
    fun getActiveWalletId(): String? = null

    fun getStableHardwareId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    private fun isInstalled(packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private companion object {
        const val GOOGLE_WALLET_PACKAGE_NAME = "com.google.android.apps.walletnfcrel"
    }
}
