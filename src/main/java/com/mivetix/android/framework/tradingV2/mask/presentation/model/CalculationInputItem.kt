package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationInputEntity
import java.math.BigDecimal

/**
 * A value to calculate from: [field] says what it is, [inputField] which input the user changed.
 */
data class CalculationInputItem(
    val field: CalculationInputFieldItem,
    val value: BigDecimal,
    val inputField: TradingMaskInputItem,
) {
    val updatedField: TradingMaskInputItem
        get() = inputField

    fun toEntity() = CalculationInputEntity(field = field.toEntity(), value = value)
}
