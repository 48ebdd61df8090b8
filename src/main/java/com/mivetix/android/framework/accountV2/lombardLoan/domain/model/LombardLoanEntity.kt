/*
 * Holds a lombard loan's state: its amounts as nullable strings, its rates per currency, whether
 * the contract is signed, optional slider settings and a required status.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class LombardLoanEntity(
    val amountGranted: String?,
    val amountUsed: String?,
    val consolidationCurrency: String?,
    val loanRates: List<LombardLoanRateEntity>,
    val maximumLombardAmount: String?,
    val potentialBuyingPowerIncrease: String?,
    val signedContract: Boolean,
    val sliderValues: LombardLoanSliderValuesEntity?,
    val status: LombardLoanStatusEntity,
)
