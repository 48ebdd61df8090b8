/*
 * Presentation counterpart of the lending sort order, with a label resource for each direction.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lending.domain.model.SortingLendingEntity

enum class SortingLendingItem(@param:StringRes val labelRes: Int) {
    ASCENDING(R.string.sq_lending_sorting_ascending),
    DESCENDING(R.string.sq_lending_sorting_descending),
    ;

    /**
     * Both directions convert by constant name through valueOf. It throws IllegalArgumentException
     * if the two enums' names stop matching.
     */
    fun toEntity(): SortingLendingEntity = SortingLendingEntity.valueOf(name)

    companion object {

        fun fromEntity(entity: SortingLendingEntity): SortingLendingItem = valueOf(entity.name)
    }
}
