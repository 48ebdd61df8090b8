/*
 * Pairs a BigDecimal amount with its currency, which is kept here as a plain string.
 */
package com.mivetix.payments.domain.paymentdetails.model.ui

import java.math.BigDecimal

data class CurrencyAmountUi(
    val amount: BigDecimal,
    val currency: String
)
