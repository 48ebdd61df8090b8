/*
 * Converts data-layer country records into domain entities, passing only each code, and builds the
 * list through CountryListEntity.getInstance with the selected code.
 */
package com.mivetix.payments.domain.country.mapper.data

import com.mivetix.payments.domain.country.model.CountryEntity
import com.mivetix.payments.domain.country.model.CountryListEntity
import com.mivetix.payments.domain.country.model.data.CountryData

internal fun List<CountryData>.toEntity(selectedCode: String?): CountryListEntity =
    CountryListEntity.getInstance(map { it.toEntity() }, selectedCode)

internal fun CountryData.toEntity() = CountryEntity(code = code)
