package com.mivetix.onboarding.presentation.ui.screen.base

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivetix.onboarding.domain.exception.ApiDeprecatedException
import com.mivetix.onboarding.domain.exception.IntegrityFailedException
import com.mivetix.onboarding.domain.exception.SignUpDisabledException
import com.mivetix.onboarding.domain.exception.SignUpUnavailableException
import com.mivetix.onboarding.domain.exception.SignupTokenInvalidException
import com.mivetix.onboarding.domain.exception.UnsupportedCountryException
import com.mivetix.onboarding.domain.exception.UnsupportedSignupException
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the onboarding view models: the screen data ([DataViewModel]), the error shown on the
 * screen, and the events ([OnboardingEvent]) the fragment turns into navigation.
 */
abstract class AViewModel<Data, Route : OnboardingEvent.Route>(
    private val errorItemFactory: ErrorItemFactory,
) : DataViewModel<Data>() {

    private val mutableLiveError = MutableLiveData<ErrorItem?>()
    val liveError: LiveData<ErrorItem?> get() = mutableLiveError

    private val mutableLiveEvent = MutableLiveData<Event<OnboardingEvent>>()
    val liveEvent: LiveData<Event<OnboardingEvent>> get() = mutableLiveEvent

    /**
     * Runs [block] in the view model's scope (main thread). A failure goes to [onError], which by
     * default shows it as the screen's error.
     */
    fun executeUseCase(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = { setError(getError(it)) },
    ): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Runs [block] in the view model's scope; a failure is shown as the screen's error.
     */
    fun executeUseCase(block: suspend CoroutineScope.() -> Unit): Job =
        executeUseCase(block, { setError(getError(it)) })

    /**
     * Replaces the data with what [block] makes of it; nothing happens while there is no data.
     */
    fun updateData(block: Data.(Data) -> Data) {
        data?.let { setData(it.block(it)) }
    }

    fun setError(error: ErrorItem?) {
        mutableLiveError.value = error
    }

    fun clearError() {
        mutableLiveError.value = null
    }

    fun postErrorMessage(message: String) {
        mutableLiveError.postValue(errorItemFactory.getError(message))
    }

    /**
     * The error item to show for [throwable]. Errors that take the user out of the current flow
     * (deprecated app, sign-up unavailable or refused, ...) are sent as a [OnboardingEvent.GlobalRoute]
     * instead and give null.
     */
    fun getError(
        throwable: Throwable?,
        isRetrySupported: Boolean = false,
        isClosable: Boolean = true,
    ): ErrorItem? {
        when (throwable) {
            is ApiDeprecatedException ->
                setGlobalRoute(OnboardingEvent.GlobalRoute.GotoApiDeprecated(throwable.message.orEmpty()))
            is UnsupportedSignupException ->
                setGlobalRoute(OnboardingEvent.GlobalRoute.GotoUnsupportedSignup(throwable.message.orEmpty()))
            is UnsupportedCountryException -> setGlobalRoute(OnboardingEvent.GlobalRoute.GotoUnsupportedCountry)
            is SignUpUnavailableException,
            is IntegrityFailedException -> setGlobalRoute(OnboardingEvent.GlobalRoute.GotoSignUpOrDaoUnavailable)
            is SignUpDisabledException -> setGlobalRoute(OnboardingEvent.GlobalRoute.GotoSignupDisabled)
            is SignupTokenInvalidException -> setGlobalRoute(OnboardingEvent.GlobalRoute.GotoSignupTokenError)
        }
        return errorItemFactory.getError(throwable, isRetrySupported, isClosable)
    }

    @JvmName("getErrorOfThrowable")
    fun Throwable.getError(isRetrySupported: Boolean = false, isClosable: Boolean = true): ErrorItem? =
        getError(this, isRetrySupported, isClosable)

    fun getError(@StringRes messageStringRes: Int): ErrorItem = errorItemFactory.getError(messageStringRes)

    fun getError(message: String): ErrorItem = errorItemFactory.getError(message)

    fun setRoute(route: Route) {
        mutableLiveEvent.value = route.toEvent()
    }

    fun setGlobalRoute(route: OnboardingEvent.GlobalRoute) {
        mutableLiveEvent.value = route.toEvent()
    }

    fun setAction(action: OnboardingEvent.Action) {
        mutableLiveEvent.value = action.toEvent()
    }

    /**
     * Called when the user asks to retry after an error.
     */
    open fun onRetry() {}

    /**
     * Called when the OTP flow started by [OnboardingEvent.GlobalRoute.GotoOtp] ended with a
     * verified code; the OTP error no longer applies.
     */
    open fun otpUpdated() {
        clearError()
    }

    /**
     * The action button of an error was pressed.
     */
    fun onAction(item: ErrorItem) {
        clearError()
        when (item) {
            is ErrorItem.OtpRequired -> setGlobalRoute(OnboardingEvent.GlobalRoute.GotoOtp)
            is ErrorItem.Unauthorized -> setGlobalRoute(OnboardingEvent.GlobalRoute.GotoLogin)
            is ErrorItem.Disconnected -> setGlobalRoute(OnboardingEvent.GlobalRoute.GotoNetworkSettings)
            is ErrorItem.Retry -> onRetry()
            is ErrorItem.Default -> Unit
        }
    }
}
