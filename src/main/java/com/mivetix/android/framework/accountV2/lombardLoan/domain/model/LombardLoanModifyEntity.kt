/*
 * Result of a limit change, with its message never null.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class LombardLoanModifyEntity(
    val message: String,
)
