/*
 * Pairs a currency with a maximum limit value, both kept as plain strings.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class LombardLoanSliderValuesMaxLimitEntity(
    val currency: String,
    val value: String,
)
