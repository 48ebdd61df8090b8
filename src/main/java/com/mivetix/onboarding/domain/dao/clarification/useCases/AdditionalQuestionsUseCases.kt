package com.mivetix.onboarding.domain.dao.clarification.useCases

import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.repository.SessionRepository

/**
 * Use cases for managing additional questions.
 *
 */
class AdditionalQuestionsUseCases(
    private val onboardingRepository: OnboardingRepository,
    private val sessionRepository: SessionRepository
) {

    /**
     * Gets the URL, the completed path and the error path to handle additional questions.
     */
    suspend fun getAdditionalQuestionsParam(): AdditionalQuestionsParamEntity =
        onboardingRepository.getAdditionalQuestionsParam()

    /**
     * @return The supported language.
     */
    fun getSupportedLanguage() = onboardingRepository.getSupportedLanguage()

    /**
     * @return The list of trusted hosts of the current session.
     */
    suspend fun getTrustedHosts() = sessionRepository.getTrustedHosts()
}
