/*
 * Pairs a limit value, kept as a string, with its currency, for the slider's maximum.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class LombardLoanSliderMaxLimit(
        var currency: String = "",
        var value: String = ""
) : Serializable
