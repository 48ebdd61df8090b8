@file:JvmName("PinCodeItemKt")

package com.mivetix.cards.presentation.model.pin_code

import com.mivetix.cards.domain.model.pin_code.PinCodeMask

fun PinCodeMask.toUi(): PinCodeItem {
    return PinCodeItem(
        formId = this.maskId,
        mask = this.mask,
    )
}

/**
 * pinCodeAllow is dropped, and only formId and mask survive the round trip.
 */
fun PinCodeItem.toDomain(): PinCodeMask {
    return PinCodeMask(
        maskId = this.formId,
        mask = this.mask,
    )
}
