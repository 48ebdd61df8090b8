/*
 * Pairs a currency with its interest rate, both kept as strings.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class LombardLoanRateEntity(
    val currency: String,
    val interestRate: String,
)
