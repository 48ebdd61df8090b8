/*
 * Pairs a PIN code with the maskId that links it to a PinCodeMask.
 */
package com.mivetix.cards.domain.model.pin_code

data class UpdatePinCodeRequest(
    val maskId: Long,
    val pinCode: String
)
