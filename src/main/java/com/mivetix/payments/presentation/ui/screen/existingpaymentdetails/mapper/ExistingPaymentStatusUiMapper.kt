/*
 * Maps the screen's status item to the domain UI status, called from toUi when the details item
 * becomes ExistingPaymentDetailsInputUi. Each case maps to the one of the same name, and the when
 * has no else branch.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper

import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentStatusUi
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentStatusItem

fun ExistingPaymentStatusItem.toUI(): ExistingPaymentStatusUi =
    when (this) {
        ExistingPaymentStatusItem.PENDING -> ExistingPaymentStatusUi.PENDING
        ExistingPaymentStatusItem.STAND_BY -> ExistingPaymentStatusUi.STAND_BY
        ExistingPaymentStatusItem.PROCESSING -> ExistingPaymentStatusUi.PROCESSING
        ExistingPaymentStatusItem.REJECTED -> ExistingPaymentStatusUi.REJECTED
        ExistingPaymentStatusItem.EXECUTED -> ExistingPaymentStatusUi.EXECUTED
        ExistingPaymentStatusItem.DELETED -> ExistingPaymentStatusUi.DELETED
    }
