/*
 * Pairs an amount with a currency code held as plain text.
 */
package com.mivetix.payments.domain.paymentdetails.model

import java.math.BigDecimal

internal data class CurrencyAmountEntity(
    val amount: BigDecimal,
    val currency: String,
)
