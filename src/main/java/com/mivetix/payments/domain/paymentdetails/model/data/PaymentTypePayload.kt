/*
 * Lists five payment types whose names match the first five constants of PaymentTypeData.
 */
package com.mivetix.payments.domain.paymentdetails.model.data

enum class PaymentTypePayload {
    SWISS,
    QR,
    CAC,
    CAC_SIMPLE,
    FOREIGN,
}
