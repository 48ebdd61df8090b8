/*
 * Backend-side form of the regulatory entity. It carries the quote list names for each entity and
 * the mapping to and from the domain enum.
 */
package com.mivetix.android.framework.regulatoryAuthority.data.model

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

/**
 * The regulatory entity as the backend knows it, with the names of its entity-specific quote
 * lists.
 */
enum class RegulatoryAuthorityDto(
    val currenciesListName: String,
    val indicesListName: String,
    val currencyConverterListName: String,
) {
    CH(
        currenciesListName = "currencies_ch",
        indicesListName = "indices_ch",
        currencyConverterListName = "converter_ch",
    ),
    EU(
        currenciesListName = "currencies_eu",
        indicesListName = "indices_eu",
        currencyConverterListName = "converter_eu",
    );

    /**
     * Both mappings are exhaustive when expressions, so adding a constant on either side fails to
     * compile until it is mapped here.
     */
    fun toEntity(): RegulatoryAuthorityEntity = when (this) {
        CH -> RegulatoryAuthorityEntity.SWITZERLAND
        EU -> RegulatoryAuthorityEntity.EUROPE
    }

    companion object {
        fun fromEntity(entity: RegulatoryAuthorityEntity): RegulatoryAuthorityDto = when (entity) {
            RegulatoryAuthorityEntity.SWITZERLAND -> CH
            RegulatoryAuthorityEntity.EUROPE -> EU
        }
    }
}
