/*
 * Turns a Long execution date into display text by passing it unchanged to the shared
 * PaymentDateFormatter object.
 */
package com.mivetix.payments.presentation.ui.screen.paymentresult.presenter

import com.mivetix.payments.presentation.formatter.PaymentDateFormatter

internal object PaymentResultPresenter {
    private val dateFormatter = PaymentDateFormatter

    fun mapExecutionDateToString(executionDate: Long): String {
        return dateFormatter.mapExecutionDateToString(executionDate)
    }
}
