package com.mivetix.payments.data.datasource.model

/**
 * Sent as a query value and read from JSON by constant name. The names shared with
 * PaymentTypePayload must stay equal, because the repository converts with valueOf.
 */
enum class PaymentTypeDto {
    SWISS,
    QR,
    CAC,
    CAC_SIMPLE,
    FOREIGN,
    BVR,
}
