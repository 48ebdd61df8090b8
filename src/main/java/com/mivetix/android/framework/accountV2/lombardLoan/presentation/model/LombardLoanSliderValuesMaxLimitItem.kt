/*
 * Presentation copy of the slider's maximum limit. Currency and value are copied unchanged from
 * the entity, and the value stays text. fromEntity is internal to the module.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanSliderValuesMaxLimitEntity

data class LombardLoanSliderValuesMaxLimitItem(
    val currency: String,
    val value: String
) {
    companion object {
        internal fun fromEntity(entity: LombardLoanSliderValuesMaxLimitEntity) =
            LombardLoanSliderValuesMaxLimitItem(currency = entity.currency, value = entity.value)
    }
}
