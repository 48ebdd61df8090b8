/*
 * Models one account transaction as amounts held as value-and-text pairs, and derives display
 * strings from them. The net amount and its currency are chosen by the same precedence, so the
 * shown currency matches the shown amount. Dates come from the raw insertion timestamp when
 * present, or else from its text.
 */
package com.mivetix.android.framework.account.model

import android.text.format.DateUtils
import java.io.Serializable
import java.text.DateFormat
import java.util.Date

class Transaction(val accountCurrency: String?,
                  val action: String?,
                  val balance: Object<Double>?,
                  val commission: Object<Double>?,
                  val contractNumber: Long?,
                  val insertionDate: Object<Long>,
                  val netAmountInAccountCurrency: Object<Double>?,
                  val netAmountInStockCurrency: Object<Double>?,
                  val orderId: String?,
                  val quantity: Object<Double>?,
                  val reversal: Boolean,
                  val reversalOriginal: Boolean,
                  val shortName: String,
                  val stockCurrency: String,
                  val stockKey: StockKey?,
                  val stockName: String?,
                  val symbol: String?,
                  val transactionId: Long?,
                  val unitPrice: Object<Double>?) : Serializable {
    /**
     * Prefers the stock-currency text, then the account-currency text, and falls back to "-" when
     * neither exists.
     */
    fun getNetAmount(): String {
        return netAmountInStockCurrency?.text ?: netAmountInAccountCurrency?.text ?: "-"
    }

    /**
     * Uses the same order as getNetAmount. Null when neither amount is present.
     */
    fun getNetAmountCurrency(): String? {
        return when {
            netAmountInStockCurrency != null -> stockCurrency
            netAmountInAccountCurrency != null -> accountCurrency
            else -> null
        }
    }

    fun hasProduct(): Boolean {
        return stockName?.isNotBlank() == true
    }

    /**
     * With fullDate the result has date and time. Otherwise a timestamp from today shows only the
     * time and older ones only the date, all in the default locale.
     */
    fun getFormattedDate(fullDate: Boolean): String {
        val longDate = insertionDate.value
        return if (longDate != null) {
            val formatter = when {
                fullDate -> DateFormat.getDateTimeInstance()
                DateUtils.isToday(longDate) -> DateFormat.getTimeInstance()
                else -> DateFormat.getDateInstance()
            }
            formatter.format(Date(longDate))
        } else {
            // When there is no numeric timestamp, the text is returned unformatted.
            insertionDate.text
        }
    }

    /**
     * True only when both net amounts exist.
     */
    fun isMultiCurrencies(): Boolean {
        return netAmountInAccountCurrency != null && netAmountInStockCurrency != null
    }
}
