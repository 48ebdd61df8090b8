/*
 * A debit account with its number, optional display name, currency details and amount.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class DebitAccountDto(
    val accountNumber: String,
    val displayName: String?,
    val currencyDetails: PaymentCurrencyDetailsDto,
    val amount: BigDecimal
)
