/*
 * Holds one currency total read by Gson; @field: puts SerializedName on the backing fields.
 */
package com.mivetix.android.framework.account.model

import com.google.gson.annotations.SerializedName

data class CryptoCurrencyTotalValue(
    val currency: String,
    val name: String,
    @field:SerializedName("totalTxt") val totalText: String,
    @field:SerializedName("totalVal") val totalValue: Double

) {
    /**
     * Shows the preformatted text, so "1.5" and "BTC" give "1.5 BTC".
     */
    override fun toString(): String {
        return "$totalText $currency"
    }
}
