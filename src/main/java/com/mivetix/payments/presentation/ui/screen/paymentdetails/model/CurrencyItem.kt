/*
 * Pairs a currency code with an integer precision, compared by value.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

data class CurrencyItem(val code: String, val precision: Int)
