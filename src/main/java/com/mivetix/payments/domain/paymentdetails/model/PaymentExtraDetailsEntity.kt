package com.mivetix.payments.domain.paymentdetails.model

import java.math.BigDecimal

/**
 * Pricing returned by the payment validation, with the id that confirms the payment.
 */
internal data class PaymentExtraDetailsEntity(
    val feeAmount: BigDecimal?,
    val totalAmount: BigDecimal,
    val operationId: String,
)
