/*
 * Converts an existing payment between three forms: the details screen input, the domain entity
 * and the details UI model. Types and statuses cross layers through valueOf on the constant name.
 * A name that is missing from the target enum therefore throws IllegalArgumentException. Going
 * from input to entity copies the fields one for one, paymentId included. Going from entity to UI,
 * paymentId is not copied, the flags are read from the entity, and the three screen actions are
 * added.
 */
package com.mivetix.payments.domain.existingpaymentdetails.mapper.ui

import com.mivetix.payments.domain.existingpaymentdetails.model.ExistingPaymentDetailsEntity
import com.mivetix.payments.domain.existingpaymentdetails.model.ExistingPaymentStatusEntity
import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentDetailsInputUi
import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentDetailsUi
import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentStatusUi
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi

/**
 * Statuses and payment types share their constant names across the layers.
 */
internal fun ExistingPaymentDetailsInputUi.toEntity() = ExistingPaymentDetailsEntity(
    paymentId = paymentId,
    paymentType = PaymentTypeEntity.valueOf(paymentType.name),
    paymentStatus = ExistingPaymentStatusEntity.valueOf(paymentStatus.name),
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

/**
 * isPaymentNoticeLoading is set from shouldCheckPaymentNotice, so a notice that still has to be
 * checked shows as loading. canBeRecreated and hasPaymentNotice pass through as they are. The
 * callbacks are stored in the UI model and run only when the screen invokes them.
 */
internal fun ExistingPaymentDetailsEntity.toUi(
    onDeletePayment: () -> Unit,
    onViewNotice: () -> Unit,
    onRecreatePayment: () -> Unit,
) = ExistingPaymentDetailsUi(
    paymentType = PaymentTypeUi.valueOf(paymentType.name),
    paymentStatus = ExistingPaymentStatusUi.valueOf(paymentStatus.name),
    bankName = bankName,
    beneficiaryAccount = beneficiaryAccount,
    beneficiaryAddress = beneficiaryAddress,
    beneficiaryCountry = beneficiaryCountry,
    beneficiaryName = beneficiaryName,
    reference = reference,
    remittanceInfo = remittanceInfo,
    executionDate = executionDate,
    amount = amount,
    fees = fees,
    total = total,
    currencySymbol = currencySymbol,
    currencyPrecision = currencyPrecision,
    canBeRecreated = canBeRecreated,
    isPaymentNoticeLoading = shouldCheckPaymentNotice,
    hasPaymentNotice = hasPaymentNotice,
    rejectionReason = rejectionReason,
    onDeletePayment = onDeletePayment,
    onViewNotice = onViewNotice,
    onRecreatePayment = onRecreatePayment,
)
