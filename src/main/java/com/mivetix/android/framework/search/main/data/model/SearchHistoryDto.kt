/*
 * Converts a search history record between the Room-layer class of the same simple name, this
 * data-layer class and the domain SearchHistoryEntity, passing order and query through unchanged.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.search.main.domain.model.SearchHistoryEntity

data class SearchHistoryDto(
    val order: Int,
    val productType: SearchTypeDto,
    val query: String
) {

    companion object {
        /**
         * The parameter type is fully qualified because the Room model shares this class's simple
         * name, and the product type is mapped through SearchTypeDto in every direction.
         */
        fun fromDto(dto: com.mivetix.android.framework.search.main.data.room.model.SearchHistoryDto) =
            SearchHistoryDto(dto.order, SearchTypeDto.fromDto(dto.productType), dto.query)

        fun fromEntity(entity: SearchHistoryEntity) =
            SearchHistoryDto(entity.order, SearchTypeDto.fromEntity(entity.productType), entity.query)
    }

    fun toDto() =
        com.mivetix.android.framework.search.main.data.room.model.SearchHistoryDto(order, productType.toDto(), query)

    fun toEntity() = SearchHistoryEntity(order, productType.toEntity(), query)
}
