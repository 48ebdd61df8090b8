package com.mivetix.cards.data.datasource.remote.model.settings

/**
 * ON: the card works on the channel; OFF: the channel is blocked.
 */
enum class CardRestrictionStatus {
    ON,
    OFF,
}
