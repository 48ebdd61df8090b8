/*
 * Pairs a currency with its interest rate, both held as strings.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class LoanRate(
        var currency: String = "",
        var interestRate: String = ""
) : Serializable
