/*
 * Lists the six statuses a payment's details view can show.
 */
package com.mivetix.payments.domain.existingpaymentdetails.model.ui

enum class ExistingPaymentStatusUi {
    PENDING,
    STAND_BY,
    PROCESSING,
    REJECTED,
    EXECUTED,
    DELETED
}
