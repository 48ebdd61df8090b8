package com.mivetix.cards.domain.model.settings

/**
 * Channels a card can be used on and that can be switched off.
 */
enum class CardSettingsRestrictionName {
    ATM,
    POS,
    INTERNET,
}
