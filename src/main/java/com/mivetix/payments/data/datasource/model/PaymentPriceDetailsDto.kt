/*
 * Holds a payment's price in the debit currency, optional fees in each currency, and both
 * currencies' details; the annotation has Moshi build its JSON adapter.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PaymentPriceDetailsDto(
        val paymentPriceInDebitCurrency: BigDecimal,
        val feesAmountInCreditCurrency: BigDecimal?,
        val feesAmountInDebitCurrency: BigDecimal?,
        val debitCurrency: PaymentCurrencyDetailsDto,
        val creditCurrency: PaymentCurrencyDetailsDto
      )
