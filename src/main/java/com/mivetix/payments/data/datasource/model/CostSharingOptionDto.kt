package com.mivetix.payments.data.datasource.model

/**
 * Who bears the transfer fees; sent and read by constant name.
 */
enum class CostSharingOptionDto {
    OUR,
    SHARED,
    BENEFICIARY,
}
