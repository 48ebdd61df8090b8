/*
 * Click handler for the wallet row that sends a tap either to Google provisioning or to one of
 * three Samsung paths. The path depends on the provider and, for Samsung, on its status. The card
 * id is passed on only when a provisioning profile is launched, while the update and account setup
 * paths use samsungProvisioningUtils instead.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.fragment.app.FragmentActivity

import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileProviderStatus
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.screen.provisioning_profile.util.launchProvisioningProfile

internal class SamsungOrGoogleAction(
    private val providerStatus: ProvisioningProfileProviderStatus,
    private val activity: FragmentActivity,
    private val card: CardItem,
    private val samsungProvisioningUtils: SamsungProvisioningUtils,
) : () -> Unit {
    override fun invoke() {
        // For GOOGLE the status is never checked, and provisioning launches with just the card id.
        if (providerStatus.provider == ProvisioningProfileProvider.GOOGLE) {
            activity.launchProvisioningProfile(card.id)
        } else {
            // Only NEEDS_UPDATE and SETUP_NOT_COMPLETED get a dedicated path. Any other status
            // falls to the else branch and launches provisioning with the provider set explicitly
            // to SAMSUNG.
            when (providerStatus.status) {
                ProvisioningProfileStatus.NEEDS_UPDATE ->
                    activity.updateSamsung(samsungProvisioningUtils)

                ProvisioningProfileStatus.SETUP_NOT_COMPLETED ->
                    activity.setupSamsungAccount(samsungProvisioningUtils)

                else ->
                    activity.launchProvisioningProfile(card.id, ProvisioningProfileProvider.SAMSUNG)
            }
        }
    }
}
