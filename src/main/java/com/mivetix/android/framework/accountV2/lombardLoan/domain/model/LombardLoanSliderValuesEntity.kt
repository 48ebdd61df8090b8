/*
 * Holds slider settings: the initial, minimum, minimum allowed and maximum values as BigDecimal,
 * an Int step, and a separate max limit object.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

import java.math.BigDecimal

data class LombardLoanSliderValuesEntity(
    val initialValue: BigDecimal,
    val maxLimit: LombardLoanSliderValuesMaxLimitEntity,
    val maxValue: BigDecimal,
    val minAllowedValue: BigDecimal,
    val minValue: BigDecimal,
    val step: Int,
)
