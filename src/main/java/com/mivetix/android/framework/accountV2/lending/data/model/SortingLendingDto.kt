/*
 * Maps the sort direction between the data and domain enums by constant name in both directions;
 * an unmatched name throws IllegalArgumentException.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingEntity

@Keep
internal enum class SortingLendingDto {
    ASCENDING,
    DESCENDING
    ;

    fun toEntity(): SortingLendingEntity = SortingLendingEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: SortingLendingEntity) = valueOf(entity.name)
    }
}
