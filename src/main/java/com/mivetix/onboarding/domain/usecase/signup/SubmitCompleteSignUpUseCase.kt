/*
 * Passes a full sign-up submission straight to the repository's submitCompleteSignUp call; run
 * adds no checks or mapping and yields Unit.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SubmitCompleteSignUpUseCase(private val repository: OnboardingRepository) :
    UseCase<SubmitCompleteSignUpUseCase.Param, Unit>() {

    override suspend fun run(param: Param) {
        repository.submitCompleteSignUp(param)
    }

    /**
     * Has the same fields as SubmitCompleteSignUpAuthUseCase.Param but is a separate type, so one
     * cannot be passed where the other is expected.
     */
    data class Param(
        val formId: String,
        val pages: List<FormPageEntity>,
        val values: Map<String, String>,
    )
}
