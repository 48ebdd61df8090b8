/*
 * Channels a card restriction covers, matched by constant name with CardSettingsRestrictionName.
 */
package com.mivetix.cards.data.datasource.remote.model.settings

enum class CardRestrictionName {
    ATM,
    POS,
    INTERNET,
}
