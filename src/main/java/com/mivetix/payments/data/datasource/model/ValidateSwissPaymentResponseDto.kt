package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

/**
 * operationId must be sent back when the validated payment is created.
 */
@JsonClass(generateAdapter = true)
data class ValidateSwissPaymentResponseDto(
    val paymentPriceDetails: PaymentPriceDetailsDto,
    val operationId: String,
)
