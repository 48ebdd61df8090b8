/*
 * Lists seven payment types as constants that carry no data beyond their name and ordinal.
 */
package com.mivetix.payments.domain.paymentdetails.model.ui

enum class PaymentTypeUi {
    SWISS,
    QR,
    CAC,
    CAC_SIMPLE,
    FOREIGN,
    EBILL,
    BVR
}
