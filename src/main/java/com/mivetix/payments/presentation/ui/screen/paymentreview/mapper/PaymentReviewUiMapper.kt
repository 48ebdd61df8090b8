/*
 * Maps the navigation-side payment summary to the domain's PaymentSummaryUi by copying each of its
 * ten fields under the same name, with no conversion or defaults.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview.mapper

import com.mivetix.payments.domain.paymentreview.model.ui.PaymentSummaryUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentSummaryNavItem

/**
 * PaymentReviewStateMachine applies this to args.paymentSummary before calling the init callback.
 */
fun PaymentSummaryNavItem.toUi() = PaymentSummaryUi(
    currencyPrecision = currencyPrecision,
    feesOption = feesOption,
    feesAmount = feesAmount,
    totalAmount = totalAmount,
    executionDate = executionDate,
    accountName = accountName,
    accountNumber = accountNumber,
    accountCurrency = accountCurrency,
    remittanceInfo = remittanceInfo,
    operationId = operationId,
)
