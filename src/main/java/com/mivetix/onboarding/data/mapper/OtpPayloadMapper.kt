/*
 * Converts the chosen OTP contact channel into the payload DTO, turning EMAIL and SMS into the
 * matching delivery ways.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.OtpPayloadDto
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity

internal fun OtpContactTypeEntity.toDto(): OtpPayloadDto = OtpPayloadDto(
    when (this) {
        OtpContactTypeEntity.EMAIL -> OtpPayloadDto.DeliveryWay.EMAIL
        OtpContactTypeEntity.SMS -> OtpPayloadDto.DeliveryWay.SMS
    },
)
