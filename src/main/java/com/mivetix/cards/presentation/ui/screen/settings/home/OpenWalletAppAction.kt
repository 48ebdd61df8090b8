/*
 * Click handler that chooses a wallet app package name from the provider status and passes it to
 * the activity's launchIntent.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.fragment.app.FragmentActivity

import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileProviderStatus

internal class OpenWalletAppAction(
    private val status: ProvisioningProfileProviderStatus,
    private val activity: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        // Only GOOGLE selects the first package. Every other provider value falls through to the
        // second one, so a new provider would also land there.
        if (status.provider == ProvisioningProfileProvider.GOOGLE) {
            activity.launchIntent("com.google.android.apps.walletnfcrel")
        } else {
            activity.launchIntent("com.samsung.android.spay")
        }
    }
}
