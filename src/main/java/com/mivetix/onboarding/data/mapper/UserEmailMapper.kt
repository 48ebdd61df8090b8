package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.EmailDto
import com.mivetix.onboarding.domain.model.EmailEntity

/**
 * Converts email values between the transport DTO and the domain entity by passing the email field
 * across.
 */
internal fun EmailDto.toEntity(): EmailEntity = EmailEntity(email)
internal fun EmailEntity.toDto(): EmailDto = EmailDto(email)
