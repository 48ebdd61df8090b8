package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * DTO for a Swiss payment.
 */
@JsonClass(generateAdapter = true)
data class SwissPaymentDto(
    val beneficiaryIban: String,
    val beneficiaryAddress: String?,
    val beneficiaryName: String,
    val beneficiaryCountry: String?,
    val amount: BigDecimal,
    val paymentCurrency: String,
    val costSharing: CostSharingOptionDto?,
    val executionDate: String,
    val debitAccountNumber: String,
    val reasonForPayment: String?,
    val referenceNumber: String?
)
