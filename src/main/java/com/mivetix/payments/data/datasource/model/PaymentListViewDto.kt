/*
 * Holds one entry of a payment list as parsed from JSON, with amounts as BigDecimal and dates kept
 * as unparsed strings.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Moshi generates this adapter at build time; a missing or null value for any non-nullable
 * property makes parsing fail, while nullable ones may be absent.
 */
@JsonClass(generateAdapter = true)
data class PaymentListViewDto(
    val amountInPaymentCurrency: BigDecimal,
    val beneficiaryName: String,
    val paymentCurrency: PaymentCurrencyDetailsDto,
    val paymentId: Long,
    val paymentType: PaymentTypeDto,
    val paymentSource: PaymentSourceDto?,
    val valueDate: String,
    val status: PaymentListStatusDto,
    val bankName: String?,
    val beneficiaryIban: String?,
    val beneficiaryAccount: String?,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val dateIn: String?,
    val feesInPaymentCurrency: BigDecimal?,
    val lastStatusUpdate: String?,
    val referenceNumber: String?,
    val reasonForPayment: String?,
    val rejectionReason: String?
)
