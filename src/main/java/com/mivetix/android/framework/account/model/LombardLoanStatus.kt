/*
 * Lists the states a loan can take; LombardLoan starts as INVALID.
 */
package com.mivetix.android.framework.account.model

enum class LombardLoanStatus {
    INVALID,
    MODIFIABLE,
    MODIFICATION_PENDING,
    NO_LOAN
}
