package com.mivetix.cards.domain.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus
import com.mivetix.cards.domain.model.samsung_wallet.WalletInfo

/**
 * Samsung Wallet checks. The app ships without the Samsung Pay SDK: the wallet is available when
 * the Samsung Wallet app is installed, and starting or updating it opens that app or its store
 * page.
 */
class SamsungProvisioningUtils(private val context: Context) {

    fun getStatus(): ProvisioningProfileStatus =
        if (isInstalled()) ProvisioningProfileStatus.AVAILABLE else ProvisioningProfileStatus.NOT_AVAILABLE

    /**
     * Without the SDK the wallet cannot be asked which cards it holds.
     */
    fun isTokenized(cardLastFourDigits: String): Boolean = false

    /**
     * The wallet user id is only known to the SDK, so it stays null and provisioning fails before
     * any request.
     */
    fun getWalletInfo(): WalletInfo? =
        if (isInstalled()) {
            WalletInfo(
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                walletUserId = null,
            )
        } else {
            null
        }

    /**
     * Opens the Samsung Wallet app so the user can finish its setup.
     */
    fun startProvisioningProfile() {
        val intent = context.packageManager.getLaunchIntentForPackage(SAMSUNG_WALLET_PACKAGE_NAME)
            ?: storeIntent()
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Opens the store page of the Samsung Wallet app so it can be updated.
     */
    fun updateProvisioningProfile() {
        context.startActivity(storeIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun storeIntent() =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$SAMSUNG_WALLET_PACKAGE_NAME"))

    private fun isInstalled(): Boolean =
        try {
            context.packageManager.getPackageInfo(SAMSUNG_WALLET_PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private companion object {
        const val SAMSUNG_WALLET_PACKAGE_NAME = "com.samsung.android.spay"
    }
}
