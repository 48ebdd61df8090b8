/*
 * Carries whether a disclaimer input is required and its possibly null value, passing both
 * unchanged into the domain entity.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerUserInputEntity

data class LombardLoanDisclaimerUserInputItem(
    val required: Boolean,
    val value: String?
) {
    fun toEntity(): LombardLoanDisclaimerUserInputEntity {
        return LombardLoanDisclaimerUserInputEntity(required, value)
    }
}
