/*
 * One disclaimer input: whether it is required, and its optional value.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class LombardLoanDisclaimerUserInputEntity(
    val required: Boolean,
    val value: String?,
)
