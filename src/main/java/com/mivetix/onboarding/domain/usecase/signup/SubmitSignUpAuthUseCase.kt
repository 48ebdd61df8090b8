/*
 * Sends the form state, including its pagePointer, to the repository's submitSignUpAuth call and
 * hands back the string map that call returns.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SubmitSignUpAuthUseCase(private val repository: OnboardingRepository) :
    UseCase<SubmitSignUpAuthUseCase.Param, Map<String, String>>() {

    /**
     * The map comes straight from the repository; run neither reads nor alters it.
     */
    override suspend fun run(param: Param): Map<String, String> =
        repository.submitSignUpAuth(param)


    /**
     * Unlike the complete-sign-up Params, this one also carries pagePointer.
     */
    data class Param(
        val formId: String,
        val pagePointer: Int,
        val pages: List<FormPageEntity>,
        val values: Map<String, String>,
    )
}
