/*
 * Target state of a card channel in a set-restriction request.
 */
package com.mivetix.cards.domain.model.settings

enum class CardSettingsRestrictionStatus {
    ON,
    OFF,
}
