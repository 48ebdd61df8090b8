/*
 * Lists the six states an existing payment can be in.
 */
package com.mivetix.payments.domain.existingpaymentdetails.model

enum class ExistingPaymentStatusEntity {
    PENDING,
    STAND_BY,
    PROCESSING,
    REJECTED,
    EXECUTED,
    DELETED
}
