/*
 * Holds the OtpContactType chosen as the delivery way for a one-time password.
 */
package com.mivetix.cards.domain.model.otp

import com.mivetix.cards.domain.enums.OtpContactType

data class OtpInfo(
    val deliveryWay: OtpContactType
)
