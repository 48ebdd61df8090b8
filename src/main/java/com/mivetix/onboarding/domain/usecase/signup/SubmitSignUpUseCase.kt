/*
 * Sends the form state, including its pagePointer, to the repository's submitSignUp call and
 * returns the resulting string map untouched.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SubmitSignUpUseCase(private val repository: OnboardingRepository) :
    UseCase<SubmitSignUpUseCase.Param, Map<String, String>>() {

    /**
     * The map is passed through unchanged, so whatever keys it holds come entirely from the
     * repository.
     */
    override suspend fun run(param: Param): Map<String, String> =
        repository.submitSignUp(param)


    data class Param(
        val formId: String,
        val pagePointer: Int,
        val pages: List<FormPageEntity>,
        val values: Map<String, String>,
    )
}
