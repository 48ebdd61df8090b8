/*
 * Holds the currency conversion fields returned by the converter service; any of them may be null.
 */
package com.mivetix.android.framework.converter.model

data class CurrencyConverter(
    val amountInCurrency1: String?,
    val amountInCurrency2: String?,
    val bid: String?,
    val last: String?,
    val lastDate: String?,
    val lastTime: String?
)
