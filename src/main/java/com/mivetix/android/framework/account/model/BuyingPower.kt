/*
 * Holds an account's buying-power figures as preformatted strings and turns the
 * margin-per-buying-power ratio into a whole-number percentage, parsed with the device locale.
 */
package com.mivetix.android.framework.account.model

import com.mivetix.android.framework.helper.Device
import java.io.Serializable
import java.text.NumberFormat
import java.text.ParseException

data class BuyingPower(
        var cash: String = "",
        var lombardLoan: String = "",
        var marginsDetails: List<MarginDetail>? = null,
        var marginPerBuyingPower: String? = null,
        var openOrders: String = "",
        var total: String = "",
        var totalMargins: String? = null
) : Serializable {

    // Ratio as a percentage, or -1 when missing or unparseable
    fun getMarginPerBuyingPowerAsInt(): Int {

        var result = -1

        if (!marginPerBuyingPower.isNullOrEmpty()) {
            try {
                // Parsing follows the device locale, so a comma-decimal locale reads "0,25" as
                // 0.25; any trailing text after a valid leading number is ignored.
                val numberFormat = NumberFormat.getInstance(Device.getInstance().locale)
                val margin = numberFormat.parse(marginPerBuyingPower).toDouble()
                // Truncates toward zero, so 0.257 becomes 25.
                result = (margin * 100).toInt()
            } catch (exception: ParseException) {
                exception.printStackTrace()
            }
        }

        return result
    }
}
