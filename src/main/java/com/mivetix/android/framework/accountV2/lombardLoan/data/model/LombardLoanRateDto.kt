/*
 * Carries one currency with its interest rate, both as strings, and copies them unchanged into a
 * LombardLoanRateEntity.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanRateEntity

data class LombardLoanRateDto(
    val currency: String,
    val interestRate: String
) {
    fun toEntity(): LombardLoanRateEntity =
        LombardLoanRateEntity(
            currency,
            interestRate
        )
}
