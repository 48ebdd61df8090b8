/*
 * Risk filter choices, each tied to a label string resource, and converted to and from the domain
 * risk enum by matching constant names.
 */
package com.mivetix.android.framework.themesTrading.filters.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity

enum class ThemeTradingRiskItem(
    @StringRes val labelRes: Int,
) {
    ALL(labelRes = R.string.sq_all_risks),
    LOW(labelRes = R.string.sq_low_risk),
    MID(labelRes = R.string.sq_mid_risk),
    HIGH(labelRes = R.string.sq_high_risk),
    ;

    companion object {
        /**
         * valueOf throws IllegalArgumentException if the entity holds a name with no constant
         * here.
         */
        fun fromEntity(entity: ThemeTradingRiskEntity): ThemeTradingRiskItem = ThemeTradingRiskItem.valueOf(value = entity.name)
    }

    fun toEntity(): ThemeTradingRiskEntity = ThemeTradingRiskEntity.valueOf(value = name)
}
