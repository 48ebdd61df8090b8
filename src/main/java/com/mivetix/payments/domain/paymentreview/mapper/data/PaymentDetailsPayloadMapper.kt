/*
 * Converts a PaymentReviewEntity into a PaymentDetailsPayload and matches the fee option to
 * FeesOptionData by constant name.
 */
package com.mivetix.payments.domain.paymentreview.mapper.data

import com.mivetix.payments.domain.paymentdetails.model.data.FeesOptionData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDetailsPayload
import com.mivetix.payments.domain.paymentreview.model.PaymentReviewEntity

fun PaymentReviewEntity.toPayload(): PaymentDetailsPayload {

    // The arguments are positional, so their order must follow the PaymentDetailsPayload
    // constructor. A null feesOption stays null, and a name with no match makes valueOf throw.
    return PaymentDetailsPayload(
        beneficiaryIban,
        beneficiaryAddress,
        beneficiaryName,
        beneficiaryCountry,
        amount,
        currencySymbol,
        this.feesOption?.let { FeesOptionData.valueOf(it.name) },
        executionDate,
        accountNumber,
        remittanceInfo,
        beneficiaryReference
    )
}
