/*
 * Exposes one suspend call that passes the online identification action from the injected
 * OnboardingRepository straight to callers, adding no logic.
 */
package com.mivetix.onboarding.domain.dao.identification

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository

class IdentificationUseCases(private val repository: OnboardingRepository) {

    suspend fun getOnlineIdentificationAction(): OnboardingActionEntity {
        return repository.getOnlineIdentificationAction()
    }
}
