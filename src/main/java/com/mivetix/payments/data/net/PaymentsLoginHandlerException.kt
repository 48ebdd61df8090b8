package com.mivetix.payments.data.net

/**
 * Receives every login error of a payments request.
 */
fun interface PaymentsLoginHandlerException {
    fun onError(exception: PaymentsLoginException)
}
