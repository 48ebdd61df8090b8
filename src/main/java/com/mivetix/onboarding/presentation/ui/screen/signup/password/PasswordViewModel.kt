/*
 * Holds the sign-up password form and submits it. Each password edit rewrites the shared
 * PasswordData through updateData, and each accepted edit also re-runs the validation criteria.
 * Submitting reads that same data. It goes ahead only when the screen is not loading and the
 * password is validated. It then shows loading, submits the password, marks identity creation as
 * processing and routes onward. On failure it restores the content state and shows the error.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password

import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitPasswordUseCase
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.screen.signup.password.validation.noForbiddenCharacters
import com.mivetix.onboarding.presentation.ui.screen.signup.password.validation.validatePassword
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class PasswordViewModel(
    private val submitPassword: SubmitPasswordUseCase,
    private val identityCreationStateUseCase: IdentityCreationStateUseCase,
    errorItemFactory: ErrorItemFactory
) : AViewModel<PasswordData, SignUpRoute.SignUpPasswordRoute>(errorItemFactory) {

    init {
        // Seeds the screen with empty data before any input arrives.
        setData(getInitialData())
    }

    override fun getInitialData(): PasswordData {
        return PasswordData.createEmptyData()
    }

    fun onPasswordUpdated(password: String) {
        // A rejected edit leaves the stored password and its criteria unchanged, so the field
        // keeps its previous value.
        if (noForbiddenCharacters(password)) { // ignore input containing forbidden characters
            updateData {
                // Criteria are recomputed from the previous criteria on every accepted keystroke.
                it.copy(
                    password = password,
                    validationCriteria = it.validationCriteria.validatePassword(password)
                )
            }
        }
    }

    fun onConfirmPasswordUpdated(confirmPassword: String) {
        updateData { it.copy(confirmPassword = confirmPassword) }
    }

    fun gotoNext() {

        // block if we are loading
        if (getData()?.contentState.isLoading) return

        // clear error for this screen
        clearError()

        // user cannot proceed if the validation criteria haven't been verified
        if (getData()?.isPasswordValidated != true) return

        // submit the password, then move on to processing
        updateData { it.copy(contentState = ContentState.LOADING) }
        // The steps run in order, so if the submission throws, neither the processing state nor
        // the route is set. onError then returns the screen to CONTENT, so the user can retry.
        executeUseCase(
            block = {
                val password = getData()?.password.orEmpty()
                submitPassword.invoke(password)
                identityCreationStateUseCase.setIdentityCreationState(IdentityCreationStateEntity.PROCESSING)
                setRoute(SignUpRoute.SignUpPasswordRoute.GotoProcessing)
            },
            onError = {
                updateData { it.copy(contentState = ContentState.CONTENT) }
                setError(getError(it))
            }
        )
    }
}
