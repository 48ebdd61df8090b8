/*
 * Maps the lending display choice, lent quantity or revenue, between the data and domain enums by
 * constant name in both directions; an unmatched name throws.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity

internal enum class DisplayLendingValueDto {
    LENT_QUANTITY,
    REVENUE,
    ;

    fun toEntity(): DisplayLendingValueEntity = DisplayLendingValueEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: DisplayLendingValueEntity) = valueOf(entity.name)
    }
}
