/*
 * Lists four payment kinds as bare constants, with no fields or mapping.
 */
package com.mivetix.payments.domain.availablepayments.model.data

enum class AvailablePaymentTypeData {
    SWISS,
    QR,
    EBILL,
    FOREIGN,
}
