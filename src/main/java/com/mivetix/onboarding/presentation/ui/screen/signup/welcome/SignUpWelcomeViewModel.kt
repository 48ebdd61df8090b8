/*
 * Drives the sign-up welcome screen by deciding where to send the user on start, and can wipe
 * sign-up progress. intentLoadData either routes straight to the auth page, or shows loading,
 * reads the stored creation state and routes from it. resetSignup clears the sign-up data and then
 * records the state as NEW.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.welcome

import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity
import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class SignUpWelcomeViewModel(
    private val identityCreationStateUseCase: IdentityCreationStateUseCase,
    private val clearSignupUseCase: ClearSignupUseCase,
    errorItemFactory: ErrorItemFactory
) : AViewModel<SignUpWelcomeData, SignUpRoute.SignUpWelcomeRoute>(errorItemFactory) {

    override fun getInitialData(): SignUpWelcomeData {
        return SignUpWelcomeData.createEmptyData()
    }

    fun intentGotoPage() {
        setRoute(SignUpRoute.SignUpWelcomeRoute.GotoPage)
    }

    fun intentLoadData(isAuth: Boolean) {
        // Ignores repeated calls while a load is running. The failure handler resets the data to
        // empty, which is what lets a later call through after an error.
        if (getData()?.contentState == ContentState.LOADING) return
        if (isAuth) {
            setRoute(SignUpRoute.SignUpWelcomeRoute.GotoAuthPage)
        } else {
            setData(SignUpWelcomeData.createLoading())

            executeUseCase({
                val creationState = identityCreationStateUseCase.getIdentityCreationState()

                // Loading ends before routing, so the screen is not left in the loading state once
                // a route fires.
                updateData {
                    it.copy(contentState = ContentState.CONTENT)
                }

                // NEW clears leftover sign-up data, STARTED resumes at the page action, and
                // PROCESSING goes to password processing; any other state just leaves the content
                // shown.
                when (creationState) {
                    IdentityCreationStateEntity.NEW -> resetSignup()
                    IdentityCreationStateEntity.STARTED -> intentGotoPage()
                    IdentityCreationStateEntity.PROCESSING -> {
                        setRoute(SignUpRoute.SignUpWelcomeRoute.GotoPasswordProcessing)
                    }
                    else -> { /** Nothing to do in this case **/
                    }
                }
            }, {
                setData(SignUpWelcomeData.createEmptyData())
            })
        }
    }

    fun resetSignup() {
        executeUseCase({
            // Clearing runs before the state is set to NEW, so a failure while clearing leaves the
            // earlier state in place.
            clearSignupUseCase.clearSignup()
            identityCreationStateUseCase.setIdentityCreationState(IdentityCreationStateEntity.NEW)
        }, {
            setError(getError(it))
        })
    }
}
