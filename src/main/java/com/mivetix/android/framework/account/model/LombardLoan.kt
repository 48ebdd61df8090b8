/*
 * Holds one Lombard loan's amounts, per-currency rates, slider settings, contract flag and status
 * as a serializable value. Amounts are kept as strings. The nullable amounts and slider stay null
 * until set, and the status starts as INVALID.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class LombardLoan(
        var amountGranted: String? = null,
        var amountUsed: String? = null,
        var consolidationCurrency: String = "",
        var loanRates: List<LoanRate> = listOf(),
        var maximumLombardAmount: String? = null,
        var potentialBuyingPowerIncrease: String = "",
        var signedContract: Boolean = false,
        var sliderValues: LombardLoanSlider? = null,
        var status: LombardLoanStatus = LombardLoanStatus.INVALID
) : Serializable {
    companion object {
        /**
         * Key string for storing this serializable loan in a bundle.
         */
        const val BUNDLE_KEY = "model:lombard_loan"
    }
}
