/*
 * Models one completed crypto transaction read by Gson. All fields but name are nullable.
 * "actionTxt" and "actionVal" are renamed, and the action picks a display color.
 */
package com.mivetix.android.framework.account.model

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.account.R

data class CryptoCurrencyTransaction(
    @SerializedName("actionTxt") val actionText: String?,
    @SerializedName("actionVal") val actionValue: Action?,
    val baseCurrency: String?,
    val date: Long?,
    val fee: String?,
    val name: String,
    val netAmount: String?,
    val orderId: Long?,
    val quantity: String?,
    val quoteCurrency: String?,
    val unitPrice: String?
) {
    /**
     * This enum is separate from CryptoCurrencyOpenOrder.Action, so values do not pass between the
     * two.
     */
    enum class Action {
        BUY, SELL;
    }

    /**
     * BUY gives blue and SELL gives red; a null action gives black.
     */
    @ColorRes
    fun getActionColor(): Int =
        when (actionValue) {
            Action.BUY -> R.color.sq_blue
            Action.SELL -> R.color.sq_red
            else -> R.color.sq_black
        }
}
