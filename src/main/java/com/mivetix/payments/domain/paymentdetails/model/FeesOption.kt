/*
 * Lists the three fee options: OUR, SHARED and BENEFICIARY.
 */
package com.mivetix.payments.domain.paymentdetails.model

enum class FeesOption {
    OUR,
    SHARED,
    BENEFICIARY,
}
