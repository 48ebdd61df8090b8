/*
 * Turns the parcelable screen item into the domain input model, copying each field directly and
 * converting only the two enum-like fields, type and status, whose conversions can fail or must be
 * kept in step.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper

import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentDetailsInputUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsItem

/**
 * PaymentTypeUi.valueOf matches by constant name, so every PaymentTypeItem name must also exist in
 * PaymentTypeUi, or valueOf throws IllegalArgumentException; the status goes through toUI in
 * ExistingPaymentStatusUiMapper.
 */
fun ExistingPaymentDetailsItem.toUi() =
    ExistingPaymentDetailsInputUi(
        paymentId = paymentId,
        paymentType = PaymentTypeUi.valueOf(paymentType.name),
        paymentStatus = paymentStatus.toUI(),
        bankName = bankName,
        beneficiaryAccount = beneficiaryAccount,
        beneficiaryAddress = beneficiaryAddress,
        beneficiaryCountry = beneficiaryCountry,
        beneficiaryName = beneficiaryName,
        reference = reference,
        remittanceInfo = remittanceInfo,
        rejectionReason = rejectionReason,
        executionDate = executionDate,
        amount = amount,
        fees = fees,
        total = total,
        currencySymbol = currencySymbol,
        currencyPrecision = currencyPrecision,
    )
