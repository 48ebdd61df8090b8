/*
 * Callable wrapper that fetches the onboarding actions by delegating directly to the repository.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity

class OnboardingActionsFetcher(private val repository: DataOnboardingRepository) {
    suspend operator fun invoke(): List<OnboardingActionEntity> {
        return repository.getOnboardingActions()
    }
}
