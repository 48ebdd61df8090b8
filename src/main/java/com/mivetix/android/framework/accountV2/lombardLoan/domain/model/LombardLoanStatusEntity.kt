/*
 * Enumerates the five statuses that a Lombard loan entity can carry.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

enum class LombardLoanStatusEntity {
    INVALID,
    MODIFIABLE,
    MODIFICATION_PENDING,
    NO_LOAN,
    READ,
}
