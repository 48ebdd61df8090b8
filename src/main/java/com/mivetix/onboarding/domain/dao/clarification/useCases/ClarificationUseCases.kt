package com.mivetix.onboarding.domain.dao.clarification.useCases

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository

/**
 * Use cases used to manage clarifications.
 *
 */
class ClarificationUseCases(private val onboardingRepository: OnboardingRepository) {

    /**
     * @param clarification: [SubmitClarificationEntity] - Entity containing the clarification information
     * that must be submitted.
     */
    suspend fun submitClarification(clarification: SubmitClarificationEntity) {
        // answers defaults to null, so a submission may carry only the clarification id.
        onboardingRepository.submitClarification(clarification)
    }

    /**
     * @return The maximum clarification file size limit expressed in MB.
     */
    suspend fun getMaxFileSizeInMB() = onboardingRepository.getMaxFileSizeInMB()

    /**
     * @param id: Clarification id to get the clarification.
     *
     * @return [OnboardingActionEntity.Clarification] - The saved clarification action found by id.
     */
    suspend fun getClarificationByIdOrNull(id: String): OnboardingActionEntity.Clarification? {
        // A null result means no saved clarification matched the id. It is returned unchanged, and
        // callers must handle it.
        return onboardingRepository.getClarificationById(id)
    }
}
