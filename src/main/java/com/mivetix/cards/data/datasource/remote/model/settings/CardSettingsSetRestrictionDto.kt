/*
 * Builds the body that sets a restriction. Name and status convert by constant name through
 * valueOf, which throws when there is no matching constant.
 */
package com.mivetix.cards.data.datasource.remote.model.settings

import com.mivetix.cards.domain.model.settings.CardSettingsSetRestrictionRequest

data class CardSettingsSetRestrictionDto(
    val restriction: CardRestrictionName,
    val status: CardRestrictionStatus,
)

fun CardSettingsSetRestrictionRequest.toDto() = CardSettingsSetRestrictionDto(
    restriction = CardRestrictionName.valueOf(name.name),
    status = CardRestrictionStatus.valueOf(status.name),
)
