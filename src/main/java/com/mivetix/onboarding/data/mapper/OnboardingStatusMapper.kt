/*
 * Maps the server onboarding status to the domain status one-to-one. The exhaustive when fails to
 * compile if a constant is added.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.type.OnboardingStatus
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity

internal fun OnboardingStatus.toEntity(): OnboardingStatusEntity = when (this) {
    OnboardingStatus.IN_PROGRESS -> OnboardingStatusEntity.IN_PROGRESS
    OnboardingStatus.PENDING_APPROVAL -> OnboardingStatusEntity.PENDING_APPROVAL
    OnboardingStatus.ACTION_REQUIRED -> OnboardingStatusEntity.ACTION_REQUIRED
    // The finished state is renamed to FINISHED on the domain side.
    OnboardingStatus.ONBOARDING_FINISHED -> OnboardingStatusEntity.FINISHED
    OnboardingStatus.UNKNOWN__ -> OnboardingStatusEntity.UNKNOWN
}
