package com.mivetix.payments.data.datasource.model

/**
 * Where a listed payment came from, when it did not come from the payment form.
 */
enum class PaymentSourceDto {
    EBILL,
}
