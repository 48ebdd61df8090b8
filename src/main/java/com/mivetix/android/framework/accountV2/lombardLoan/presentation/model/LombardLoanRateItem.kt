/*
 * Copies a domain rate entity's currency and interest rate strings unchanged into a presentation
 * item.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanRateEntity

data class LombardLoanRateItem(
    val currency: String,
    val interestRate: String
) {
    companion object {
        fun fromEntity(entity: LombardLoanRateEntity) = LombardLoanRateItem(
            currency = entity.currency,
            interestRate = entity.interestRate
        )
    }
}
