package com.mivetix.cards.domain.model.settings

/**
 * One channel of a card and whether it is enabled.
 */
data class CardSettingsRestriction(
    val name: CardSettingsRestrictionName,
    val isEnabled: Boolean,
)
