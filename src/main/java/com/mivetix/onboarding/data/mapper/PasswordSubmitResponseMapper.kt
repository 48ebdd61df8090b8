/*
 * Builds the password submit result. A null username becomes an empty string, and valueOf throws
 * IllegalArgumentException for an unmatched status.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.PasswordSubmitResponseDto
import com.mivetix.onboarding.domain.model.PasswordSubmitResponseEntity
import com.mivetix.onboarding.domain.model.ProcessingStatusEntity

internal fun PasswordSubmitResponseDto.toEntity() = PasswordSubmitResponseEntity(
    username ?: "",
    ProcessingStatusEntity.valueOf(status),
)
