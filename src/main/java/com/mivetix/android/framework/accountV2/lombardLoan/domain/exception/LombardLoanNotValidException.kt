package com.mivetix.android.framework.accountV2.lombardLoan.domain.exception

/**
 * A required disclaimer answer is missing.
 */
class LombardLoanNotValidException : Exception()
