/*
 * Function object that turns a CardRestrictionDto into a CardSettingsRestriction, so it can be
 * passed wherever a plain mapping function is expected.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.data.datasource.remote.model.settings.CardRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.settings.toDomain
import com.mivetix.cards.domain.model.settings.CardSettingsRestriction

/**
 * Maps a [CardRestrictionDto] to its domain model
 */
internal data object CardRestrictionDtoMapper : (CardRestrictionDto) -> CardSettingsRestriction {
    override fun invoke(dto: CardRestrictionDto): CardSettingsRestriction {
        return dto.toDomain()
    }
}
