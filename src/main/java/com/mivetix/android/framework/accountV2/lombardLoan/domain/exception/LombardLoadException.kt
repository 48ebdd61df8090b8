package com.mivetix.android.framework.accountV2.lombardLoan.domain.exception

/**
 * A change or request the bank refused; the message is the bank's, meant for the user.
 */
class LombardLoadException(message: String?) : Exception(message)
