/*
 * Translates the OTP verification status from the DTO to the domain enum one-to-one. It covers
 * success, invalid code, exceeded attempts, expiry and a missing code. Because the when is
 * exhaustive, a new DTO constant must be mapped here before the code compiles.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.OtpVerificationResponseDto
import com.mivetix.onboarding.domain.model.OtpVerificationResponseEntity

internal fun OtpVerificationResponseDto.Status.toEntity(): OtpVerificationResponseEntity.Status =
    when (this) {
        OtpVerificationResponseDto.Status.SUCCESS -> OtpVerificationResponseEntity.Status.SUCCESS
        OtpVerificationResponseDto.Status.INVALID -> OtpVerificationResponseEntity.Status.INVALID
        OtpVerificationResponseDto.Status.EXCEEDED_ATTEMPTS -> OtpVerificationResponseEntity.Status.EXCEEDED_ATTEMPTS
        OtpVerificationResponseDto.Status.EXPIRED -> OtpVerificationResponseEntity.Status.EXPIRED
        OtpVerificationResponseDto.Status.NOT_PROVIDED -> OtpVerificationResponseEntity.Status.NOT_PROVIDED
    }
