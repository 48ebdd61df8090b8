/*
 * Holds the slider's maximum limit as a currency and a string value, copied unchanged into the
 * domain entity when LombardLoanSliderValuesDto converts itself.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanSliderValuesMaxLimitEntity

data class LombardLoanSliderValuesMaxLimitDto(
    val currency: String,
    val value: String
) {
    fun toEntity(): LombardLoanSliderValuesMaxLimitEntity =
        LombardLoanSliderValuesMaxLimitEntity(
            currency,
            value
        )
}
