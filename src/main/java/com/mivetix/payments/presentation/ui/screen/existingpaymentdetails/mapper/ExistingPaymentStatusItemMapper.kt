/*
 * Maps the payment-list status data onto the screen's status item, one case to the case of the
 * same name, so a status read from the list can open the existing-payment details screen.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper

import com.mivetix.payments.domain.paymentslist.model.data.PaymentListStatusData
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentStatusItem

/**
 * The when has no else branch, so it must cover every case of PaymentListStatusData; adding a case
 * there stops compilation until it is mapped here.
 */
fun PaymentListStatusData.toStatusItem(): ExistingPaymentStatusItem =
    when (this) {
        PaymentListStatusData.PENDING -> ExistingPaymentStatusItem.PENDING
        PaymentListStatusData.STAND_BY -> ExistingPaymentStatusItem.STAND_BY
        PaymentListStatusData.EXECUTED -> ExistingPaymentStatusItem.EXECUTED
        PaymentListStatusData.DELETED -> ExistingPaymentStatusItem.DELETED
        PaymentListStatusData.PROCESSING -> ExistingPaymentStatusItem.PROCESSING
        PaymentListStatusData.REJECTED -> ExistingPaymentStatusItem.REJECTED
    }
