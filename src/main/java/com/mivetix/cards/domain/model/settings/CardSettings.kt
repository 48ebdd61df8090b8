package com.mivetix.cards.domain.model.settings

/**
 * Restrictions of one card as last loaded; null until the first load succeeds.
 */
data class CardSettings(
    val restrictionsEntities: List<CardSettingsRestriction>? = null,
)
