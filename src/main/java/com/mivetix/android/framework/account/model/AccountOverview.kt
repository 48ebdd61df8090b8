/*
 * Holds an account summary built by Gson, where @SerializedName maps the JSON keys dailychange,
 * dailychangeVariation, perf and perfVariation. Amounts stay as strings, while the two integer
 * variations only pick a display color. Every field has a default, so a missing key keeps its
 * default.
 */
package com.mivetix.android.framework.account.model

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.config.WhiteLabel

data class AccountOverview(var buyingPower: BuyingPower = BuyingPower(), var buyingPowerDetails : BuyingPowerDetail = BuyingPowerDetail(),
                      var cash: String = "",
                      var client: String = "",
                      val currency: String = "",
                      @SerializedName("dailychange") val dailyChange: String = "",
                      @SerializedName("dailychangeVariation") val dailyChangeVariation: Int = 0,
                      val iban: String = "",
                      @SerializedName("perf") var performance: String = "",
                      @SerializedName("perfVariation") val performanceVariation: Int = 0,
                      val securities: String = "", val total: String = "") {

    @get:ColorRes
    val dailyChangeVariationColor: Int
        get() = if (dailyChangeVariation < 0) {
            R.color.sq_red
        } else if (dailyChangeVariation == 0) {
            R.color.sq_black
        } else {
            R.color.sq_green
        }

    /**
     * Uses the same sign-to-color mapping as the daily change, applied to performanceVariation.
     */
    @get:ColorRes
    val performanceVariationColor: Int
        get() = if (performanceVariation < 0) {
            R.color.sq_red
        } else if (performanceVariation == 0) {
            R.color.sq_black
        } else {
            R.color.sq_green
        }

    /**
     * True only when the white-label config enables margin and the buying power's margin value is
     * zero or above.
     */
    fun shouldDisplayMargin(): Boolean {
        return WhiteLabel.getInstance().margin && this.buyingPower.getMarginPerBuyingPowerAsInt() >= 0
    }

}
