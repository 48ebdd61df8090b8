/*
 * Pairs a currency string with an amount that may be null.
 */
package com.mivetix.payments.domain.qr.model.ui

import java.math.BigDecimal

data class CurrencyAmountUi(
    val amount: BigDecimal?,
    val currency: String
)
