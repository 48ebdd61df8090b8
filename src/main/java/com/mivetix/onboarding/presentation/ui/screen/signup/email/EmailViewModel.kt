/*
 * Drives the sign-up email confirmation screen: it loads the user's address from the backend into
 * EmailData, lets the user resend the confirmation mail or replace the address, and routes onward.
 * Every action runs through executeUseCase, most with an onError branch. Screen state lives in
 * EmailData (content state, email, timestamp), while one-off alerts go through the separate
 * emailAlertData. Resend and update start the caller's CountDownTimer on success and cancel it on
 * failure. Construction calls intentLoadData at once.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.mivetix.onboarding.domain.model.EmailEntity
import com.mivetix.onboarding.domain.usecase.signup.GetEmailFromBackendUseCase
import com.mivetix.onboarding.domain.usecase.signup.SendEmailUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpNewEmailUseCase
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import java.util.Date

class EmailViewModel(
    isPasswordSet: Boolean,
    errorItemFactory: ErrorItemFactory,
    private val setSignUpNewEmailUseCase: SetSignUpNewEmailUseCase,
    private val getEmailFromBackendUseCase: GetEmailFromBackendUseCase,
    private val sendEmailUseCase: SendEmailUseCase,
) : AViewModel<EmailData, SignUpRoute.SignUpEmailRoute>(errorItemFactory) {

    /**
     * Starts as null, so observers see no alert until an action sets one.
     */
    val emailAlertData by lazy {
        MutableLiveData<EmailAlertData?>(null)
    }

    init {
        intentLoadData(isPasswordSet)
    }

    override fun getInitialData(): EmailData {
        return EmailData.createEmptyData()
    }

    /**
     * Sends only when screen data exists; with null data the block does nothing, so no alert is
     * shown and the timer is neither started nor cancelled.
     */
    fun sendEmail(timer: CountDownTimer) = executeUseCase(
        block = {
            if (getData() != null) {
                sendEmailUseCase.invoke(Unit)
                updateData {
                    it.copy(
                        timeStamp = Date().time,
                    )
                }
                emailAlertData.value = EmailAlertData.createSendAgain()
                timer.start()
            }
        },
        onError = {
            emailAlertData.value = EmailAlertData.createError()
            timer.cancel()
        }
    )

    /**
     * Hides the current alert but keeps its content; if no alert was ever set, the value stays
     * null.
     */
    fun closeAlert() = executeUseCase(
        block = {
            emailAlertData.value = emailAlertData.value?.copy(isVisible = false)
        }
    )

    fun updateEmail(email: String, timer: CountDownTimer) = executeUseCase(
        block = {
            val settingEmail = EmailEntity(email)
            setSignUpNewEmailUseCase(settingEmail)
            updateData {
                // Resetting timeStamp restarts the resend countdown for the new address.
                it.copy(
                    email = settingEmail.email,
                    timeStamp = Date().time,
                )
            }
            emailAlertData.value = EmailAlertData.createSuccess()

            timer.start()
        },
        onError = {
            emailAlertData.value = EmailAlertData.createError()
            timer.cancel()
        }
    )

    /**
     * The default of false means later reloads skip the password route. When the flag is true, the
     * route is set before the fetch starts, whether or not the fetch succeeds. On success the
     * fetched email replaces the whole data object rather than updating fields.
     */
    fun intentLoadData(isPasswordSet: Boolean = false) {
        if (isPasswordSet) {
            setRoute(SignUpRoute.SignUpEmailRoute.GotoPasswordSet)
        }
        executeUseCase(
            block = {
                val email = getEmailFromBackendUseCase(Unit)
                setData(
                    EmailData(
                        contentState = ContentState.CONTENT,
                        email = email,
                    )
                )
            },
            onError = {
                emailAlertData.value = EmailAlertData.createFetchEmailError()
            }
        )
    }

    fun gotoChangeEmail() = executeUseCase(
        block = {
            setRoute(SignUpRoute.SignUpEmailRoute.GotoChangeEmail)
        }
    )

    fun gotoNext() {
        // Ignores repeat taps while a previous call is still in the LOADING state.
        if (getData()?.contentState.isLoading()) return
        clearError()
        // Both branches below reset the state to CONTENT, so a failure never leaves the screen
        // stuck in LOADING.
        updateData { it.copy(contentState = ContentState.LOADING) }
        executeUseCase(
            block = {
                updateData { it.copy(contentState = ContentState.CONTENT) }
                setRoute(SignUpRoute.SignUpEmailRoute.GotoProcessing)
            },
            onError = {
                updateData { it.copy(contentState = ContentState.CONTENT) }
                setError(getError(it))
            }
        )
    }
}
