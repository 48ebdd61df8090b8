/*
 * Maps PinCodeMaskDto to the domain PinCodeMask, passing both fields unchanged.
 */
@file:JvmName("PinCodeMaskDtoKt")

package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.mivetix.cards.domain.model.pin_code.PinCodeMask

fun PinCodeMaskDto.toDomain(): PinCodeMask {
    return PinCodeMask(maskId, mask)
}
