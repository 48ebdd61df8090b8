/*
 * Turns a PaymentReviewEntity into a PaymentReviewUi for display and attaches the caller's confirm
 * action.
 */
package com.mivetix.payments.domain.paymentreview.mapper.ui

import com.mivetix.payments.domain.paymentreview.model.PaymentReviewEntity
import com.mivetix.payments.domain.paymentreview.model.ui.PaymentReviewUi

fun PaymentReviewEntity.toUi(onConfirm: () -> Unit): PaymentReviewUi {

    // The fields are passed positionally, so this order must match the PaymentReviewUi
    // constructor. onConfirm is stored as given and is not invoked here.
    return PaymentReviewUi(
        beneficiaryName,
        beneficiaryIban,
        beneficiaryBank,
        beneficiaryReference,
        beneficiaryAddress,
        beneficiaryCountry,
        hasAddress,
        amount,
        currencySymbol,
        currencyPrecision,
        accountName,
        accountCurrency,
        executionDate,
        remittanceInfo,
        totalAmount,
        feesAmount,
        hasFees,
        onConfirm
    )
}
