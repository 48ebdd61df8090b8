/*
 * Pairs a mask string with its Long id; UpdatePinCodeRequest refers back through the same maskId.
 */
package com.mivetix.cards.domain.model.pin_code

data class PinCodeMask(
    val maskId: Long,
    val mask: String
)
