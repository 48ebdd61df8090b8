/*
 * Builds a composite key string in the form isin_exchangeId_currency.
 */
package com.mivetix.android.framework.account.model

class StockKey(val currency: String, val exchangeId: Int, val isin: String) {
    fun toStockKey(): String = "${isin}_${exchangeId}_$currency"
}
