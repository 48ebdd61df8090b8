/*
 * Drives the sign-up authentication form by supplying sign-up use cases to the hooks of the
 * generic FormViewModel. The form is fetched by resolving form parameters to a form id. Prefilled
 * values and the saved page pointer come from their own use cases. Page submits and completion
 * read the form id, pages and values from the base class's current data, and completion runs its
 * three steps in a fixed order.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.authpage

import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.domain.usecase.signup.CreateAccountUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormParamsUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthPrefilledValuesUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpAuthPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpAuthUseCase
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.screen.form.FormViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class SignUpAuthPageViewModel(
    private val getSignUp: GetSignUpAuthUseCase,
    private val getSignUpPrefilledValues: GetSignUpAuthPrefilledValuesUseCase,
    private val getSignUpPrefilledPagePointer: GetSignUpAuthPrefilledPagePointerUseCase,
    private val setSignUpPrefilledPagePointer: SetSignUpAuthPrefilledPagePointerUseCase,
    private val submitSignUp: SubmitSignUpAuthUseCase,
    private val submitCompleteSignUp: SubmitCompleteSignUpAuthUseCase,
    private val getFormIdAuthUseCase: GetFormIdAuthUseCase,
    private val getFormParamsUseCase: GetFormParamsUseCase,
    private val createAccountUseCase: CreateAccountUseCase,
    commonUseCases: OnboardingCommonUseCases,
    errorItemFactory: ErrorItemFactory,
) : FormViewModel<SignUpRoute.SignUpAuthPageRoute>(commonUseCases, errorItemFactory) {

    /**
     * Loading is started once, from construction, so the screen does not need to trigger it.
     */
    init {
        intentLoadData()
    }

    override suspend fun getForm(): FormEntity {
        // The form id depends on the params, so these three calls must run in this order.
        val params = getFormParamsUseCase(Unit)
        val formId = getFormIdAuthUseCase(params)
        return getSignUp(formId)
    }

    override suspend fun getFormPrefilledValues(): Map<String, String> {
        return getSignUpPrefilledValues(Unit)
    }

    override suspend fun getFormPrefilledPagePointer(): Int {
        return getSignUpPrefilledPagePointer(Unit)
    }

    override suspend fun trackPage(id: String) {
        // The page id is appended to the prefix, so id "email" gives the action
        // "TRACK_PAGE|email".
        setAction(OnboardingEvent.Action("$TRACK_PAGE$id"))
    }


    // Submits the state held in the current form data rather than the passed arguments
    override suspend fun submitForm(
        pagePointer: Int,
        pages: List<FormPageEntity>,
        values: Map<String, String>
    ): Map<String, String> {
        // When data is null, this falls back to an empty form id, page pointer 0, and empty pages
        // and values.
        val formId = data?.form?.id.orEmpty()
        val pagePointer = data?.pagePointer ?: 0
        val pages = data?.pages.orEmpty()
        val values = data?.values.orEmpty()
        val param = SubmitSignUpAuthUseCase.Param(formId, pagePointer, pages, values)
        return submitSignUp(param)
    }

    override suspend fun setFormPrefilledPagePointer(pointer: Int) {
        setSignUpPrefilledPagePointer(pointer)
    }

    override suspend fun onFormComplete() {
        val formId = data?.form?.id.orEmpty()
        val pages = data?.pages.orEmpty()
        val values = data?.values.orEmpty()
        val param = SubmitCompleteSignUpAuthUseCase.Param(formId, pages, values)
        // If the complete submit or account creation throws, the exception propagates and the
        // completed route is never set.
        submitCompleteSignUp(param)
        createAccountUseCase(Unit)
        setRoute(SignUpRoute.SignUpAuthPageRoute.GotoCompleted)
    }

    companion object {
        /**
         * The trailing pipe separates the prefix from the page id appended in trackPage.
         */
        const val TRACK_PAGE = "TRACK_PAGE|"
    }
}
