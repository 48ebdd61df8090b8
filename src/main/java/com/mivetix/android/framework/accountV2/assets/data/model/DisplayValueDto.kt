/*
 * Converts display-value choices between data and domain layers by constant name in both
 * directions; valueOf throws IllegalArgumentException when the other enum lacks a same-named
 * constant.
 */
package com.mivetix.android.framework.accountV2.assets.data.model

import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueEntity

enum class DisplayValueDto {
    DAILY_CHANGE,
    DAILY_CHANGE_PERCENT,
    LAST,
    TOTAL_VALUE,
    UNIT_COST;

    fun toEntity() = DisplayValueEntity.valueOf(this.name)

    companion object {
        fun fromEntity(entity: DisplayValueEntity) = valueOf(entity.name)
    }
}
