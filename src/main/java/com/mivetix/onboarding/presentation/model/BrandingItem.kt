package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.model.BrandingEntity

/**
 * Brand of the bank the account is opened with, as the host app gives it.
 */
enum class BrandingItem {
    SWITZERLAND,
    UK,
    MIDDLE_EAST_A,
    MIDDLE_EAST_B,
    EUROPE,
    SINGAPORE,
    CYPRUS;

    fun toEntity(): BrandingEntity = BrandingEntity.valueOf(name)
}
