package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.ProcessingStatusDto
import com.mivetix.onboarding.domain.model.ProcessingStatusEntity

/**
 * Looks up the status by enum name, and valueOf throws IllegalArgumentException for an unmatched
 * string.
 */
internal fun ProcessingStatusDto.toEntity() = ProcessingStatusEntity.valueOf(status)
