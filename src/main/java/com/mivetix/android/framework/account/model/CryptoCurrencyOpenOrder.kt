/*
 * Models one open crypto order as read by Gson, mapping "actionTxt" and "actionVal" onto renamed
 * properties. Only baseCurrency, deletable, name and quoteCurrency are non-null. The order's
 * action drives both its text summary and its display color.
 */
package com.mivetix.android.framework.account.model

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.account.R

data class CryptoCurrencyOpenOrder(
    @SerializedName("actionTxt") val actionText: String?,
    @SerializedName("actionVal") val actionValue: Action?,
    val baseCurrency: String,
    val dateIn: Long?,
    val deletable: Boolean,
    val limit: String?,
    val name: String,
    val orderId: Long?,
    val orderType: String?,
    val quantity: String?,
    val quoteCurrency: String,
    val status: String?
) {
    enum class Action {
        BUY, SELL
    }

    /**
     * Null parts print as "null", and trim only strips the ends; "Buy", "0.5", "BTC" gives "Buy
     * 0.5 BTC".
     */
    fun describe(): String {
        return "$actionText $quantity $name".trim()
    }

    /**
     * A null actionValue, such as a missing actionVal, falls to black.
     */
    @ColorRes
    fun getActionColor(): Int =
        when (actionValue) {
            Action.BUY -> R.color.sq_blue
            Action.SELL -> R.color.sq_red
            else -> R.color.sq_black
        }
}
