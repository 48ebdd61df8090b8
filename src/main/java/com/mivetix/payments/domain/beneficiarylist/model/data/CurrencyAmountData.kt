/*
 * Pairs an amount, kept as BigDecimal so it stays exact rather than floating point, with a
 * currency string.
 */
package com.mivetix.payments.domain.beneficiarylist.model.data

import java.math.BigDecimal

data class CurrencyAmountData(
    val amount: BigDecimal,
    val currency: String,
)
