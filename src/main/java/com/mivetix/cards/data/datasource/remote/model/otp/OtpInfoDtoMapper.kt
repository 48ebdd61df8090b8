/*
 * Maps to the domain model; valueOf throws IllegalArgumentException unless deliveryWay exactly
 * names an OtpContactType constant.
 */
package com.mivetix.cards.data.datasource.remote.model.otp

import com.mivetix.cards.domain.enums.OtpContactType
import com.mivetix.cards.domain.model.otp.OtpInfo

fun OtpInfoDto.toDomain(): OtpInfo {
    return OtpInfo(
        deliveryWay = OtpContactType.valueOf(deliveryWay)
    )
}
