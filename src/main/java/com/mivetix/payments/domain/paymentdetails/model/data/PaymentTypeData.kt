/*
 * Lists seven payment types, two more than PaymentTypePayload: EBILL and BVR.
 */
package com.mivetix.payments.domain.paymentdetails.model.data

enum class PaymentTypeData {
    SWISS,
    QR,
    CAC,
    CAC_SIMPLE,
    FOREIGN,
    EBILL,
    BVR,
}
