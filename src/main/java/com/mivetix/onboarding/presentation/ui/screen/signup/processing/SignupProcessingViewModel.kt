/*
 * Works out where signup goes next after a processing step. A load reads a status, from the
 * sign-up username use case when the entry point is PASSWORD or from the signup status use case
 * for AUTH and EMAIL. It then maps that status to a ProcessingStatus and either sets a route or
 * keeps the screen in a loading state. The entry point and password live in the shared data
 * written by setInitialData. The load starts once from init and again on each onRefresh, and every
 * use-case failure is passed to setError.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.domain.model.ProcessingStatusEntity
import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUsernameUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignupStatusUseCase
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.domain.usecase.signup.LastLoggedUsernameUseCases
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute.SignupProcessingRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class SignupProcessingViewModel(
    private val getSignupStatusUseCase: GetSignupStatusUseCase,
    private val getSignUpUsernameUseCase: GetSignUpUsernameUseCase,
    private val identityCreationStateUseCase: IdentityCreationStateUseCase,
    private val clearSignupUseCase: ClearSignupUseCase,
    private val lastLoggedUsernameUseCases: LastLoggedUsernameUseCases,
    errorItemFactory: ErrorItemFactory,
) : AViewModel<SignupProcessingData, SignupProcessingRoute>(errorItemFactory) {

    init {
        intentLoadData()
    }

    override fun getInitialData(): SignupProcessingData {
        return SignupProcessingData.createEmptyData()
    }

    /**
     * Clears any earlier error first, so a refresh after a failure shows the content again instead
     * of the old error.
     */
    private fun intentLoadData() {
        clearError()
        executeUseCase(
            block = {
                when (data?.from) {
                    ProcessingFromEntity.PASSWORD -> {
                        val usernameStatus = getSignUpUsernameUseCase(Unit)
                        // The username is stored before the status is handled, so routes chosen in
                        // onStatus already have it in the data.
                        updateData { it.copy(username = usernameStatus.username) }
                        onStatus(usernameStatus.status)
                    }

                    ProcessingFromEntity.AUTH,
                    ProcessingFromEntity.EMAIL,
                    -> onStatus(getSignupStatusUseCase(Unit))

                    else -> {
                        onStatus(ProcessingStatusEntity.NONE)
                    }
                }
            },
            onError = { error -> setError(getError(error)) },
        )
    }

    /**
     * Writes the mapped status into data and then branches on data.status, so the routing below
     * always follows the stored value; a null status is treated as NONE.
     */
    private fun onStatus(signupStatus: ProcessingStatusEntity?) {
        executeUseCase(
            block = {
                updateData {
                    it.copy(
                        contentState = ContentState.CONTENT,
                        status = ProcessingStatus.fromEntity(signupStatus ?: ProcessingStatusEntity.NONE),
                    )
                }
                when (data?.status) {
                    ProcessingStatus.NOT_STARTED -> {
                        // Password flows go back to signup instead of the auth flow.
                        if (data?.from == ProcessingFromEntity.PASSWORD) {
                            setRoute(SignupProcessingRoute.GotoSignup)
                        } else {
                            // For non-password entry points, a new user's auth signup data is
                            // cleared before going to the auth step, while a returning user keeps
                            // it.
                            val isNewUser = lastLoggedUsernameUseCases.checkIfNewUser()
                            if (isNewUser) {
                                clearSignupUseCase.clearAuthSignup()
                            }
                            setRoute(SignupProcessingRoute.GotoSignupAuth)
                        }
                    }

                    // A failure sends password flows back to the password step and every other
                    // entry point to customer care.
                    ProcessingStatus.FAILED -> {
                        // Password flows go back to the password step on failure
                        if (data?.from == ProcessingFromEntity.PASSWORD) {
                            setRoute(SignupProcessingRoute.GotoPassword)
                        } else {
                            setRoute(SignupProcessingRoute.GotoCustomerCare)
                        }
                    }

                    ProcessingStatus.COMPLETED -> {
                        setRoute(SignupProcessingRoute.GotoCompleted)
                    }

                    ProcessingStatus.SUBMITTED -> {
                        // Stay on the progress screen and show the loading state.
                        updateData { it.copy(isInProgress = true) }
                    }

                    ProcessingStatus.IN_PROGRESS -> {
                        // Only the password flow stays on the progress screen
                        if (data?.from == ProcessingFromEntity.PASSWORD) {
                            updateData { it.copy(isInProgress = true) }
                        } else {
                            setRoute(SignupProcessingRoute.GotoSignupAuth)
                        }
                    }

                    else -> {
                        updateData {
                            it.copy(
                                contentState = ContentState.LOADING,
                                isInProgress = true,
                            )
                        }
                    }
                }
            },
            onError = { error -> setError(getError(error)) },
        )
    }

    /**
     * Sets the identity creation state to NEW and then clears all signup data; if the first call
     * throws, the clear is skipped and the error is shown.
     */
    fun completeIdentityCreationState() {
        executeUseCase(
            block = {
                identityCreationStateUseCase.setIdentityCreationState(IdentityCreationStateEntity.NEW)
                clearSignupUseCase.clearSignup()
            },
            onError = { error -> setError(getError(error)) },
        )
    }

    fun onRefresh() {
        intentLoadData()
    }

    /**
     * Only stores the entry point and password and starts no load; the routing uses them on the
     * next load, such as one started by onRefresh.
     */
    fun setInitialData(fromEntity: ProcessingFromEntity, password: String) {
        updateData {
            it.copy(
                password = password,
                from = fromEntity,
            )
        }
    }

    /**
     * Clears only the auth signup data, unlike completeIdentityCreationState, which calls
     * clearSignup.
     */
    fun clearAuthSignupData() {
        executeUseCase(
            block = {
                clearSignupUseCase.clearAuthSignup()
            },
            onError = { error -> setError(getError(error)) },
        )
    }
}
