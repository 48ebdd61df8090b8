/*
 * A function object that matches a CardRestrictionDto whose restriction equals the request's
 * restriction, so it can be passed wherever a (CardRestrictionDto) -> Boolean is expected.
 */
package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.datasource.remote.model.settings.CardRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardSettingsSetRestrictionDto

internal class CardRestrictionMatcher(private val request: CardSettingsSetRestrictionDto) : (CardRestrictionDto) -> Boolean {

    override fun invoke(dto: CardRestrictionDto): Boolean {
        return dto.restriction == request.restriction
    }
}
