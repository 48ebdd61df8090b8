package com.mivetix.payments.domain.paymentdetails.model.data

/**
 * Same constant names as FeesOption and CostSharingOptionDto.
 */
enum class FeesOptionData {
    OUR,
    SHARED,
    BENEFICIARY,
}
