package com.mivetix.onboarding.domain.usecase.onboarding

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * Reads one configuration value of the onboarding backend.
 */
class GetConfigurationUseCase(
    private val repository: OnboardingRepository
) : UseCase<GetConfigurationUseCase.Param, String>() {

    override suspend fun run(param: Param): String = repository.getConfiguration(param)

    /**
     * The configuration values the app reads, with their backend keys.
     */
    enum class Param(val key: String) {
        DOC_MAX_SIZE_BYTES("DOC_MAX_SIZE_BYTES"),
    }
}
