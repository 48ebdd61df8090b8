/*
 * Converts payment list items from the data layer into domain entities field by field, and turns
 * the domain filter into the request payload for the payment list.
 */
package com.mivetix.payments.domain.paymentslist.mapper.data

import com.mivetix.payments.domain.paymentslist.model.PaymentFilterEntity
import com.mivetix.payments.domain.paymentslist.model.PaymentListElementEntity
import com.mivetix.payments.domain.paymentslist.model.data.PaymentFilterPayload
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListItemData

fun PaymentListItemData.toEntity() = PaymentListElementEntity(
    amountInPaymentCurrency = amountInPaymentCurrency,
    bankName = bankName,
    beneficiaryIban = beneficiaryIban,
    beneficiaryAccount = beneficiaryAccount,
    beneficiaryAddress = beneficiaryAddress,
    beneficiaryCountry = beneficiaryCountry,
    beneficiaryName = beneficiaryName,
    feesInPaymentCurrency = feesInPaymentCurrency,
    paymentCurrency = paymentCurrency,
    paymentId = paymentId,
    paymentType = paymentType,
    referenceNumber = referenceNumber,
    reasonForPayment = reasonForPayment,
    rejectionReason = rejectionReason,
    status = status,
    executionDate = executionDate,
)

/**
 * startDate and endDate become dateFrom and dateTo unchanged, so a null bound stays open.
 * pageNumber and pageSize pass through as they are. hasMorePages is not sent.
 */
fun PaymentFilterEntity.toPayload() = PaymentFilterPayload(
    dateFrom = startDate,
    dateTo = endDate,
    pageNumber = pageNumber,
    pageSize = pageSize,
)
