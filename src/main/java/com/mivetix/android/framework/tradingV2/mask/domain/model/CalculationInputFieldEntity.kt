package com.mivetix.android.framework.tradingV2.mask.domain.model

/**
 * The field whose value the calculation starts from.
 */
enum class CalculationInputFieldEntity {
    QUANTITY,
    TOTAL,
}
