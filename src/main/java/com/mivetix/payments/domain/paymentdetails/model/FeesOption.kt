package com.mivetix.payments.domain.paymentdetails.model

internal enum class FeesOption {
    OUR,
    SHARED,
    BENEFICIARY,
}
