/*
 * Lists the searchable product types and converts them by constant name to and from
 * SearchTypeEntity and the Room-layer enum of the same simple name.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.search.main.domain.model.SearchTypeEntity

enum class SearchTypeDto {
    ALL,
    BOND,
    COMMODITY,
    CRYPTO,
    CURRENCY,
    ETF,
    FUND,
    FUTURE,
    INDEX,
    MINI_FUTURE,
    OPTION,
    OTHER_STRUCTURED_PRODUCT,
    SHARE,
    WARRANT,
    WARRANT_KNOCK_OUT;

    /**
     * Each valueOf call throws IllegalArgumentException when the other enum lacks this constant
     * name, so the three enums must keep matching names.
     */
    fun toDto() = com.mivetix.android.framework.search.main.data.room.model.SearchTypeDto.valueOf(name)

    companion object {

        fun fromDto(dto: com.mivetix.android.framework.search.main.data.room.model.SearchTypeDto) = valueOf(dto.name)

        fun fromEntity(entity: SearchTypeEntity) = valueOf(entity.name)
    }

    fun toEntity() = SearchTypeEntity.valueOf(name)
}
