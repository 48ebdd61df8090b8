/*
 * Fixed set of six statuses a payment list item can have.
 */
package com.mivetix.payments.domain.paymentslist.model.data

enum class PaymentListStatusData {
    PENDING, STAND_BY, EXECUTED, DELETED, PROCESSING, REJECTED
}
