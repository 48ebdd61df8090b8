/*
 * Presentation twin of CalculationInputFieldEntity; toEntity maps by constant name, so both enums
 * must keep the same names.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationInputFieldEntity

enum class CalculationInputFieldItem {
    QUANTITY,
    TOTAL,
    ;

    fun toEntity() = CalculationInputFieldEntity.valueOf(name)
}
