/*
 * Asks to switch one named card channel on or off.
 */
package com.mivetix.cards.domain.model.settings

data class CardSettingsSetRestrictionRequest(
    val name: CardSettingsRestrictionName,
    val status: CardSettingsRestrictionStatus,
)
