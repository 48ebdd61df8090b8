/*
 * Data sent to create a Swiss payment: an operation id and its payment details.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSwissPaymentRequestDto(
    val operationId: String,
    val swissPaymentDTO: SwissPaymentDto
)
