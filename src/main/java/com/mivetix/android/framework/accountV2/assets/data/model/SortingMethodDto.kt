/*
 * Converts sorting choices, NONE included, between data and domain layers by matching constant
 * names; each direction uses valueOf, which throws IllegalArgumentException if a name has no
 * counterpart.
 */
package com.mivetix.android.framework.accountV2.assets.data.model

import com.mivetix.android.framework.accountV2.assets.domain.model.SortingMethodEntity

enum class SortingMethodDto {
    CURRENCY,
    DAILY_CHANGE,
    DAILY_CHANGE_PERCENT,
    GAIN_LOSS,
    GAIN_LOSS_PERCENT,
    LAST,
    NONE,
    QUANTITY,
    SYMBOL,
    TOTAL_VALUE,
    UNIT_COST;

    fun toEntity() = SortingMethodEntity.valueOf(this.name)

    companion object {
        fun fromEntity(entity: SortingMethodEntity) = valueOf(entity.name)
    }
}
