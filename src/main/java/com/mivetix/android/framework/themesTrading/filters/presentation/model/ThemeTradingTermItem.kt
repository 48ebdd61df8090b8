/*
 * Term filter choices, each tied to a label string resource, and converted to and from the domain
 * term enum by matching constant names.
 */
package com.mivetix.android.framework.themesTrading.filters.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity

enum class ThemeTradingTermItem(
    @StringRes val labelRes: Int,
) {
    ALL(labelRes = R.string.sq_all_terms),
    SHORT(labelRes = R.string.sq_short_term),
    MID(labelRes = R.string.sq_mid_term),
    LONG(labelRes = R.string.sq_long_term),
    ;

    companion object {
        /**
         * valueOf throws IllegalArgumentException if the entity holds a name with no constant
         * here.
         */
        fun fromEntity(entity: ThemeTradingTermEntity): ThemeTradingTermItem = ThemeTradingTermItem.valueOf(value = entity.name)
    }

    fun toEntity(): ThemeTradingTermEntity = ThemeTradingTermEntity.valueOf(value = name)
}
