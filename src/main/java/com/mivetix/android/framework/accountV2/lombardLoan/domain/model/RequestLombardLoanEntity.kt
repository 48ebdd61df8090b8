/*
 * Carries one loan request as a map from string keys to string values.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class RequestLombardLoanEntity(
    val signUrlParams: Map<String, String>,
)
