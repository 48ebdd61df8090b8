package com.mivetix.payments.data.datasource.model

/**
 * Payment types the backend offers as buttons, matched by exact constant name.
 */
enum class PaymentTypeButtonDto {
    SWISS,
    QR,
    EBILL,
    FOREIGN,
}
