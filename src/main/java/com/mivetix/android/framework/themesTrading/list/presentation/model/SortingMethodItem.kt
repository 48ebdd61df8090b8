/*
 * UI form of the sorting method, pairing each order with its label. It converts to and from
 * SortingMethodEntity by constant name, so the names must match or valueOf throws.
 */
package com.mivetix.android.framework.themesTrading.list.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.themesTrading.list.domain.model.SortingMethodEntity

enum class SortingMethodItem(@StringRes val labelRes: Int) {
    SELECTION(R.string.sq_our_selection),
    NEWEST(R.string.sq_newest),
    TRENDING(R.string.sq_trending),
    HIGHEST_DIVIDEND(R.string.sq_highest_dividend),
    HIGHEST_PERFORMANCE(R.string.sq_highest_performance),
    ;

    fun toEntity() = SortingMethodEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: SortingMethodEntity) = valueOf(entity.name)
    }
}
