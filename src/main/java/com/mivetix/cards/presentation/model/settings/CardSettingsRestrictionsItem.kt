/*
 * Turns loaded card restrictions into the on/off and loading state of the three channel switches.
 */
package com.mivetix.cards.presentation.model.settings

import com.mivetix.cards.domain.model.settings.CardSettings
import com.mivetix.cards.domain.model.settings.CardSettingsRestrictionName

/**
 * State of the ATM, POS and internet switches; a channel is enabled while its restriction is not.
 */
data class CardSettingsRestrictionsItem(
    val isATMEnabled: Boolean,
    val isPOSEnabled: Boolean,
    val isInternetEnabled: Boolean,
    val isATMLoading: Boolean = false,
    val isPOSLoading: Boolean = false,
    val isInternetLoading: Boolean = false,
)

/**
 * Loading flags are copied as given and default to false.
 */
fun CardSettings.toUi(
    isATMLoading: Boolean = false,
    isPOSLoading: Boolean = false,
    isInternetLoading: Boolean = false,
): CardSettingsRestrictionsItem {
    /**
     * Inverts the restriction flag, so an entry with isEnabled false gives true; a missing entry
     * or a null list gives false.
     */
    fun isEnabled(name: CardSettingsRestrictionName) =
        restrictionsEntities?.firstOrNull { it.name == name }?.isEnabled == false
    return CardSettingsRestrictionsItem(
        isATMEnabled = isEnabled(CardSettingsRestrictionName.ATM),
        isPOSEnabled = isEnabled(CardSettingsRestrictionName.POS),
        isInternetEnabled = isEnabled(CardSettingsRestrictionName.INTERNET),
        isATMLoading = isATMLoading,
        isPOSLoading = isPOSLoading,
        isInternetLoading = isInternetLoading,
    )
}
