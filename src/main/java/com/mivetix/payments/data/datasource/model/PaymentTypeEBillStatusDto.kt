package com.mivetix.payments.data.datasource.model

/**
 * eBill registration status of the client, read by constant name.
 */
enum class PaymentTypeEBillStatusDto {
    NOT_REGISTERED,
    REGISTERED,
    PENDING,
    BLOCKED,
}
