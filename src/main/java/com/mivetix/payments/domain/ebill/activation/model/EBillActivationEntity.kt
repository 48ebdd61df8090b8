package com.mivetix.payments.domain.ebill.activation.model

/**
 * eBill state as the payment type buttons need it.
 */
data class EBillActivationEntity(
    val isNotRegistered: Boolean,
    val isRegistered: Boolean,
    val shouldShowBadge: Boolean,
    val unreadInvoicesCount: Int,
)
