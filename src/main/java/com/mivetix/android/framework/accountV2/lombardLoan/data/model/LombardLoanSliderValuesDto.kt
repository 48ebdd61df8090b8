/*
 * Describes the loan amount slider: its bounds and initial value as BigDecimal, an Int step and a
 * currency-tagged maximum limit, converted together into the domain entity.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanSliderValuesEntity
import java.math.BigDecimal

data class LombardLoanSliderValuesDto(
    val initialValue: BigDecimal,
    val maxLimit: LombardLoanSliderValuesMaxLimitDto,
    val maxValue: BigDecimal,
    val minAllowedValue: BigDecimal,
    val minValue: BigDecimal,
    val step: Int
) {
    /**
     * Only maxLimit goes through its own toEntity; the BigDecimal values and the step pass through
     * as they are.
     */
    fun toEntity(): LombardLoanSliderValuesEntity =
        LombardLoanSliderValuesEntity(
            initialValue,
            maxLimit.toEntity(),
            maxValue,
            minAllowedValue,
            minValue,
            step
        )
}
