/*
 * Wraps the repository's submitCompleteSignUpAuth call as a use case; the whole Param is passed
 * through unchanged and nothing comes back.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SubmitCompleteSignUpAuthUseCase(private val repository: OnboardingRepository) :
    UseCase<SubmitCompleteSignUpAuthUseCase.Param, Unit>() {

    override suspend fun run(param: Param) {
        repository.submitCompleteSignUpAuth(param)
    }

    /**
     * Carries the form id, its pages and the entered values keyed by string.
     */
    data class Param(
        val formId: String,
        val pages: List<FormPageEntity>,
        val values: Map<String, String>,
    )
}
