package com.mivetix.cards.data.datasource.remote.model.settings

import com.mivetix.cards.domain.model.settings.CardSettingsRestriction
import com.mivetix.cards.domain.model.settings.CardSettingsRestrictionName

data class CardRestrictionDto(
    val restriction: CardRestrictionName,
    val status: CardRestrictionStatus,
)

/**
 * A restriction is enabled while its channel is blocked (status OFF).
 */
fun CardRestrictionDto.toDomain() = CardSettingsRestriction(
    name = CardSettingsRestrictionName.valueOf(restriction.name),
    isEnabled = status == CardRestrictionStatus.OFF,
)
