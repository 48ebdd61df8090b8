/*
 * Groups a required total amount and operation id with a fee amount that may be null.
 */
package com.mivetix.payments.domain.paymentdetails.model.data

import java.math.BigDecimal

data class PaymentExtraDetailsData(
    val feeAmount: BigDecimal?,
    val totalAmount: BigDecimal,
    val operationId: String,
)
