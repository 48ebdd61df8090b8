/*
 * Groups the user's disclaimer inputs under string keys, one input per key.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class LombardLoanDisclaimerInputEntity(
    val userInput: Map<String, LombardLoanDisclaimerUserInputEntity>,
)
