/*
 * Supplies the sign-up screen's data to the shared form flow by implementing the hooks that
 * FormViewModel declares. Loading starts as soon as the view model is built, and getForm resolves
 * form params, then a form id, then the form itself. The id is written into the shared form data,
 * and submitForm and onFormComplete later read the id, pages and values back from that data. On
 * completion the full form is submitted and the screen is routed to the password step.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.page

import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormParamsUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledValuesUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.screen.form.FormViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

internal class SignUpPageViewModel(
    private val getFormIdUseCase: GetFormIdUseCase,
    private val getSignUp: GetSignUpUseCase,
    private val getSignUpPrefilledValues: GetSignUpPrefilledValuesUseCase,
    private val getSignUpPrefilledPagePointer: GetSignUpPrefilledPagePointerUseCase,
    private val setSignUpPrefilledPagePointer: SetSignUpPrefilledPagePointerUseCase,
    private val submitSignUp: SubmitSignUpUseCase,
    private val submitCompleteSignUp: SubmitCompleteSignUpUseCase,
    private val getFormParamsUseCase: GetFormParamsUseCase,
    internal val identityCreationStateUseCase: IdentityCreationStateUseCase,
    commonUseCases: OnboardingCommonUseCases,
    errorItemFactory: ErrorItemFactory
) : FormViewModel<SignUpRoute.SignUpPageRoute>(commonUseCases, errorItemFactory) {

    companion object {
        /**
         * Prefix for tracking actions; trackPage appends the page id, so id "name" gives the
         * action "TRACK_PAGE|name".
         */
        const val TRACK_PAGE = "TRACK_PAGE|"
    }

    /**
     * Starts loading while the view model is being constructed, so the overrides below can run
     * before any caller interacts with it.
     */
    init {
        intentLoadData()
    }

    override suspend fun getForm(): FormEntity {
        val formParams = getFormParamsUseCase(Unit)
        val formId = getFormIdUseCase(formParams)
        // The id is only stored if a form is already held; when data.form is null the copy yields
        // null and later submissions fall back to an empty id.
        updateData { data -> data.copy(form = data.form?.copy(id = formId)) }
        // Mark identity creation as started
        executeUseCase { identityCreationStateUseCase.setIdentityCreationState(IdentityCreationStateEntity.STARTED) }
        return getSignUp(formId)
    }

    override suspend fun getFormPrefilledValues(): Map<String, String> {
        return getSignUpPrefilledValues(Unit)
    }

    override suspend fun getFormPrefilledPagePointer(): Int {
        return getSignUpPrefilledPagePointer(Unit)
    }

    /**
     * Reports the page as a one-off action with the prefixed id, leaving any tracking to whoever
     * handles the action.
     */
    override suspend fun trackPage(id: String) {
        setAction(OnboardingEvent.Action("$TRACK_PAGE$id"))
    }

    override suspend fun submitForm(
        pagePointer: Int,
        pages: List<FormPageEntity>,
        values: Map<String, String>
    ): Map<String, String> {
        // The Param is built from the held data, with an empty id, pointer 0, an empty list and an
        // empty map when that data is absent.
        return submitSignUp(
            SubmitSignUpUseCase.Param(
                data?.form?.id ?: "",
                data?.pagePointer ?: 0,
                data?.pages ?: listOf(),
                data?.values ?: mapOf()
            )
        )
    }

    override suspend fun setFormPrefilledPagePointer(pointer: Int) {
        setSignUpPrefilledPagePointer(pointer)
    }

    /**
     * Navigation runs only after submitCompleteSignUp returns, so if that call throws, the screen
     * stays where it is.
     */
    override suspend fun onFormComplete() {
        val param =
            SubmitCompleteSignUpUseCase.Param(
                data?.form?.id ?: "",
                data?.pages ?: listOf(),
                data?.values ?: mapOf()
            )
        submitCompleteSignUp(param)
        setRoute(SignUpRoute.SignUpPageRoute.GotoPassword)
    }
}
