/*
 * Holds the payment types together with optional e-bill activation data, and turns that data into
 * plain fields. A missing activation entity gives false or 0. The derived fields are set once, at
 * construction, so a copy() recomputes them from its own activation entity.
 */
package com.mivetix.payments.domain.availablepayments.model

import com.mivetix.payments.domain.ebill.activation.model.EBillActivationEntity

data class AvailablePaymentEntity private constructor(
    val items: List<AvailablePaymentTypeEntity>,
    val eBillActivationEntity: EBillActivationEntity? = null,
) {
    val shouldShowBadge: Boolean = eBillActivationEntity?.shouldShowBadge ?: false
    val eBillUnreadInvoices: Int = eBillActivationEntity?.unreadInvoicesCount ?: 0
    val isEBillNotRegistered: Boolean = eBillActivationEntity?.isNotRegistered ?: false
    val isEBillRegistered: Boolean = eBillActivationEntity?.isRegistered ?: false

    companion object {
        /**
         * Callers can't reach the private constructor, so this is the entry point; it turns null
         * items into an empty list and leaves the activation entity null.
         */
        fun getInstance(items: List<AvailablePaymentTypeEntity>? = null): AvailablePaymentEntity {
            return AvailablePaymentEntity(items ?: emptyList())
        }
    }
}
