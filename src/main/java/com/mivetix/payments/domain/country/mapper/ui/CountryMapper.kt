/*
 * Maps a country entity to its UI model, marking it selected when the codes match ignoring case; a
 * null selectedCode never selects, and the click lambda passes this entity back.
 */
package com.mivetix.payments.domain.country.mapper.ui

import com.mivetix.payments.domain.country.model.CountryEntity
import com.mivetix.payments.domain.country.model.ui.CountryUi

internal fun CountryEntity.toUi(
    selectedCode: String? = null,
    clickEvent: (CountryEntity) -> Unit,
): CountryUi = CountryUi(
    isSelected = code.lowercase() == selectedCode?.lowercase(),
    code = code,
    label = label,
    clickEvent = { clickEvent(this) },
)
