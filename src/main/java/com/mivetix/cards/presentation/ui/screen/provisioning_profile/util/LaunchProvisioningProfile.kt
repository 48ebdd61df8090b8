/*
 * Starts the token request, then waits in lifecycleScope for the first Success or Error. It clears
 * the state and then opens the wallet for the provider, or shows an error toast on failure. The
 * plain function with a JvmName forwards to the extension, so the activity can be passed as an
 * argument.
 */
package com.mivetix.cards.presentation.ui.screen.provisioning_profile.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.screen.provisioning_profile.ProvisioningProfileViewModel
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Adds the card to a wallet: the token comes from the backend, then the wallet app is opened to
 * finish (the app ships without the wallets' push-provisioning SDKs). A failure shows an error
 * toast.
 */
fun FragmentActivity.launchProvisioningProfile(
    cardId: Long,
    provider: ProvisioningProfileProvider = ProvisioningProfileProvider.GOOGLE,
) {
    // The ViewModel comes from Koin and is tied to this activity, so the launch below and the
    // ViewModel share the same state.
    val viewModel = getViewModel<ProvisioningProfileViewModel>()
    // The installed app's version name, with a null name sent as an empty string.
    val appVersion = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    // The request starts before the collection does. A StateFlow keeps its latest value, so the
    // result cannot be missed.
    viewModel.getProvisioningProfile(cardId, provider, appVersion)
    lifecycleScope.launch {
        // filter skips null and Loading, and first() suspends until a finished result arrives,
        // then stops collecting. If the activity's lifecycle ends first, the coroutine is
        // cancelled and nothing is shown.
        val result = viewModel.providerCardToken
            .filter { it is Resource.Success || it is Resource.Error }
            .first()
        // Clearing before acting stops a later call from picking up this finished result.
        viewModel.clearProviderCardTokenState()
        if (result is Resource.Success) {
            openWallet(provider)
        } else {
            // Any Error falls through to the same generic message, whatever the exception.
            SQToast.showMessage(this@launchProvisioningProfile, getString(R.string.cards_error_an_error_occurred_default), SQToastType.ERROR)
        }
    }
}

/**
 * Same behaviour as the extension, under a distinct JVM name so Java callers can pass the activity
 * explicitly.
 */
@JvmName("launchProvisioningProfileFor")
fun launchProvisioningProfile(
    activity: FragmentActivity,
    cardId: Long,
    provider: ProvisioningProfileProvider = ProvisioningProfileProvider.GOOGLE,
) = activity.launchProvisioningProfile(cardId, provider)

private fun FragmentActivity.openWallet(provider: ProvisioningProfileProvider) {
    when (provider) {
        // Samsung provisioning is left entirely to the SamsungProvisioningUtils instance that Koin
        // provides.
        ProvisioningProfileProvider.SAMSUNG -> get<SamsungProvisioningUtils>().startProvisioningProfile()
        // The wallet app opens when the package manager has a launch intent for it. Otherwise a
        // market details link for that package is opened.
        ProvisioningProfileProvider.GOOGLE -> startActivity(
            packageManager.getLaunchIntentForPackage(GOOGLE_WALLET_PACKAGE_NAME)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$GOOGLE_WALLET_PACKAGE_NAME"))
        )
    }
}

private const val GOOGLE_WALLET_PACKAGE_NAME = "com.google.android.apps.walletnfcrel"
