/*
 * Runs the welcome screen. On creation it clears any signup token, loads whether the online
 * workflow is supported and whether the user was already welcomed, stores both in WelcomeData and
 * starts identification at once for returning users. Identification either checks OTP and routes
 * to the OTP flow or to identification, routes to the web version, or reloads when support is
 * still unknown. Screen state changes through updateData, and navigation goes through setRoute and
 * setGlobalRoute from AViewModel.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import com.mivetix.onboarding.domain.dao.useCases.DaoCommonUseCases
import com.mivetix.onboarding.domain.usecase.onboarding.ClearOnboardingDataUseCase
import com.mivetix.onboarding.domain.usecase.otp.NeedsOtpUseCase
import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import com.mivetix.onboarding.domain.usecase.welcome.IsOnlineWorkflowSupportedUseCase
import com.mivetix.onboarding.domain.usecase.welcome.IsUserAlreadyWelcomedUseCase
import com.mivetix.onboarding.domain.usecase.welcome.SetUserAlreadyWelcomedUseCase
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class WelcomeViewModel(
    private val isOnlineWorkflowSupported: IsOnlineWorkflowSupportedUseCase,
    private val needsOtp: NeedsOtpUseCase,
    private val isUserAlreadyWelcomed: IsUserAlreadyWelcomedUseCase,
    private val setUserAlreadyWelcomed: SetUserAlreadyWelcomedUseCase,
    private val clearOnboardingData: ClearOnboardingDataUseCase,
    private val clearSignupUseCase: ClearSignupUseCase,
    private val daoCommonUseCases: DaoCommonUseCases,
    errorItemFactory: ErrorItemFactory
) : AViewModel<WelcomeData, WelcomeRoute>(errorItemFactory) {

    init {
        // Loading starts at construction, so the flags are requested before any user intent
        // arrives.
        intentLoadData()
    }

    override fun getInitialData(): WelcomeData = WelcomeData()

    fun intentLogout() {
        // Logout is ignored while the content state reports loading.
        if (data?.contentState.isLoading()) return

        clearError()
        executeUseCase(
            block = {
                clearOnboardingData(Unit)
                setRoute(WelcomeRoute.GotoLogout)
            },
            onError = { result -> setError(getError(result)) }
        )
    }

    private fun intentLoadData() {
        // The loading flag is raised before the work starts, and both the success and the error
        // branch lower it again.
        updateData { data -> data.copy(isLoadingData = true) }
        clearError()
        // A returning user goes straight into identification after this load. A first-time user
        // stays on the screen until intentStartIdentification is called. A load failure passes
        // true to getError, unlike logout.
        executeUseCase(
            block = {
                // Clear any signup token on welcome screen
                clearSignupUseCase.clearSignupToken()
                val isOnlineWorkflowSupported = isOnlineWorkflowSupported(Unit)
                val isUserAlreadyWelcomed = isUserAlreadyWelcomed(Unit)
                updateData { data ->
                    data.copy(
                        isOnlineWorkflowSupported = isOnlineWorkflowSupported,
                        isUserAlreadyWelcomed = isUserAlreadyWelcomed,
                        isLoadingData = false
                    )
                }
                if (isUserAlreadyWelcomed) intentStartIdentification()
            },
            onError = { result ->
                updateData { data -> data.copy(isLoadingData = false) }
                setError(getError(result, true))
            }
        )
    }

    fun intentStartIdentification() {
        // Null means the support flag was never loaded. For example, a tap before loading finishes
        // triggers a reload. For a first-time user that reload does not chain into identification,
        // so a second tap is needed.
        when (data?.isOnlineWorkflowSupported) {
            true -> intentCheckOtpForOnline()
            false -> setRoute(WelcomeRoute.GotoWebVersion)
            null -> intentLoadData()
        }
    }

    private fun intentCheckOtpForOnline() {
        // Any failure in this block, including in needsOtp or setUserAlreadyWelcomed, still sends
        // the user to the global OTP route.
        executeUseCase(
            block = {
                updateData { data -> data.copy(isCheckingOtp = true) }

                // Mark user as "already welcomed"
                if (data?.isUserAlreadyWelcomed == false) {
                    // The flag read at load time decides this, so it is written only when the user
                    // was not yet welcomed.
                    setUserAlreadyWelcomed(Unit)
                }

                if (needsOtp(Unit)) {
                    updateData { data -> data.copy(isCheckingOtp = false) }
                    setGlobalRoute(OnboardingEvent.GlobalRoute.GotoOtp)
                } else setRoute(WelcomeRoute.GotoIdentification)
            },
            onError = {
                updateData { data -> data.copy(isCheckingOtp = false) }
                setGlobalRoute(OnboardingEvent.GlobalRoute.GotoOtp)
            }
        )
    }

    /**
     * Retry re-enters the identification branch, which reloads first if support is still unknown.
     */
    override fun onRetry() = intentStartIdentification()

    override fun otpUpdated() {
        super.otpUpdated()
        // After OTP is updated, the screen continues to identification.
        setRoute(WelcomeRoute.GotoIdentification)
    }

    fun getCredentials() {
        // No onError is given, so a failure leaves the stored credentials unchanged.
        executeUseCase(
            block = {
                val credentials = daoCommonUseCases.getCredentials()
                updateData { it.copy(credentials = credentials) }
            }
        )
    }
}
