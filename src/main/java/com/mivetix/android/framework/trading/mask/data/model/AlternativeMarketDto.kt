/*
 * Holds one alternative market choice (id, selection flag, label) and maps it field for field to
 * AlternativeMarketEntity.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.mivetix.android.framework.trading.mask.domain.model.AlternativeMarketEntity

data class AlternativeMarketDto(
    val id: Int,
    val isSelected: Boolean,
    val label: String
) {
    fun toEntity() = AlternativeMarketEntity(
        id, isSelected, label
    )
}
