/*
 * Drives an OTP entry screen: it requests a code for a contact type, holds the typed code,
 * verifies it and shows an "mm:ss" countdown until the current request expires. Screen state lives
 * in the base class's data, updated through updateData, and its otpRequest timestamp and expiry
 * feed startTimer. The countdown reschedules itself one second at a time on a single daemon Timer.
 * Requesting and verifying both cancel the pending tick first, and some outcomes restart it.
 * onCleared cancels the Timer, after which scheduling throws and the error is swallowed.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

import androidx.lifecycle.MutableLiveData
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.domain.model.OtpVerificationResponseEntity
import com.mivetix.onboarding.domain.usecase.otp.RequestOtpUseCase
import com.mivetix.onboarding.domain.usecase.otp.VerifyOtpUseCase
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.otp.OtpRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant

class OtpInputViewModel(
    errorItemFactory: ErrorItemFactory,
    private val requestOtp: RequestOtpUseCase,
    private val verifyOtp: VerifyOtpUseCase,
) : AViewModel<OtpInputData, OtpRoute.InputRoute>(errorItemFactory) {

    /**
     * Starts as an empty string, but is reset to null after a new request or a failed
     * verification. intentVerifyOtpCode only proceeds when this is non-null, so an empty string
     * still goes to verification.
     */
    val otpCode: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>("")
    }

    /**
     * Holds the formatted countdown; null clears the display.
     */
    val timeoutReadable: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>(null)
    }

    override fun getInitialData(): OtpInputData = OtpInputData()

    /**
     * With no argument, the contact type stored in data is reused, which is what onRetry relies
     * on. Nothing is requested while content is loading or while no contact type is known.
     */
    fun intentRequestOtp(type: OtpContactTypeEntity? = null) {
        timer?.cancel()
        val contactType = type ?: data?.contactType
        if (!data?.contentState.isLoading && contactType != null) {
            clearError()
            executeUseCase(
                block = {
                    updateData { it.copy(contactType = contactType, isRequestingOtp = true) }
                    val otpRequest: OtpRequestEntity = requestOtp.invoke(contactType)
                    updateData { it.copy(otpRequest = otpRequest, isRequestingOtp = false) }
                    otpCode.value = null
                    timeoutReadable.value = null
                    startTimer()
                },
                onError = { cause ->
                    updateData { it.copy(isRequestingOtp = false) }
                    setError(getError(cause, isRetrySupported = true))
                    if (data?.otpRequest != null) {
                        // After a failure, the countdown resumes from the earlier request's expiry
                        // if one exists.
                        startTimer()
                    }
                },
            )
        }
    }

    fun intentSetOtpCode(code: String?) {
        executeUseCase(
            block = {
                otpCode.value = code
            },
        )
    }

    fun intentVerifyOtpCode() {
        timer?.cancel()
        if (!data?.contentState.isLoading) {
            otpCode.value?.let { code ->
                clearError()
                executeUseCase(
                    block = {
                        updateData { it.copy(isVerifyingOtp = true) }
                        val verificationResult = verifyOtp.invoke(code)
                        var newData = data?.copy(isVerifyingOtp = false) ?: getInitialData()
                        when (verificationResult.status) {
                            OtpVerificationResponseEntity.Status.SUCCESS -> {
                                newData = newData.copy(
                                    otpRequest = verificationResult.otpRequest,
                                    otpVerified = true,
                                )
                                timeoutReadable.value = null
                                setRoute(OtpRoute.InputRoute.GotoSuccess)
                            }

                            // These statuses show the same message as INVALID, but they leave the
                            // countdown cleared and stopped.
                            OtpVerificationResponseEntity.Status.NOT_PROVIDED,
                            OtpVerificationResponseEntity.Status.EXPIRED,
                                -> {
                                newData = newData.copy(
                                    otpRequest = verificationResult.otpRequest,
                                )
                                otpCode.value = null
                                timeoutReadable.value = null
                                setError(getError(R.string.onboarding_otp_input_error_invalid))
                            }

                            OtpVerificationResponseEntity.Status.INVALID -> {
                                newData = newData.copy(
                                    otpRequest = verificationResult.otpRequest,
                                )
                                otpCode.value = null
                                setError(getError(R.string.onboarding_otp_input_error_invalid))
                                // startTimer reads data?.otpRequest, and data has not yet received
                                // newData at this point.
                                startTimer()
                            }

                            OtpVerificationResponseEntity.Status.EXCEEDED_ATTEMPTS -> {
                                setRoute(OtpRoute.InputRoute.GotoBlocked)
                            }

                            else -> {
                                // Nothing to do
                            }
                        }
                        updateData { newData }
                    },
                    onError = { cause ->
                        updateData { it.copy(isVerifyingOtp = false) }
                        setError(getError(cause))
                        startTimer()
                    },
                )
            }
        }
    }

    /**
     * Retries the request with the stored contact type.
     */
    override fun onRetry() {
        intentRequestOtp()
    }

    /**
     * Cancelling tickTimer makes any later schedule call throw IllegalStateException, which
     * startTimer catches.
     */
    override fun onCleared() {
        timer?.cancel()
        tickTimer.cancel()
        super.onCleared()
    }

    @Suppress("MagicNumber")
    private fun Long.stringify(): String =
        String.format("%02d", this)

    /**
     * Example: 125 seconds gives minute 2 and second 125 - 120 = 5, so the display reads "02:05".
     * Minutes above 99 print with more than two digits.
     */
    private fun intentUpdateTimeout(remainingTimeInSeconds: Long) {
        executeUseCase(
            block = {
                val minute = TimeUnit.SECONDS.toMinutes(remainingTimeInSeconds)
                val second = remainingTimeInSeconds - minute * ONE_MIN_IN_SECS
                timeoutReadable.value = "${minute.stringify()}:${second.stringify()}"
            },
        )
    }

    var timer: TimerTask? = null

    /**
     * A named daemon thread, so it does not keep the process alive. Every tick runs on it one
     * after another.
     */
    private val tickTimer = Timer(TIMER_INCREMENT_NUMBER, true)

    @Suppress("MagicNumber")
    private fun startTimer() {
        val now = Instant.now()
        val otpRequest = data?.otpRequest
        val expiration = if (otpRequest == null) {
            now
        } else {
            Instant
                .ofEpochMilli(otpRequest.timestampInMillis)
                .plusSeconds(otpRequest.expirationInMinutes * ONE_MIN_IN_SECS)
        }
        // Example: a request stamped at 1,000,000 ms with a 5-minute expiry ends at 1300 s. At
        // 1010.4 s, epochSecond gives 1010, so the result is 1300 - 1010 - 1 = 289. With no
        // request, expiration equals now and the result is -1.
        val remainingTimeInSeconds = (expiration.epochSecond - now.epochSecond) - 1
        // Keeps the latest task so request and verify can cancel it. Each run recomputes from the
        // wall clock rather than decrementing, so delays do not pile up.
        timer = if (remainingTimeInSeconds > 0) {
            intentUpdateTimeout(remainingTimeInSeconds)
            // Re-evaluates the remaining time once per second
            object : TimerTask() {
                override fun run() {
                    startTimer()
                }
            }.also { timerTask ->
                // Cancelled in onCleared: a later tick or error handler schedules nothing.
                try {
                    tickTimer.schedule(timerTask, ONE_SEC_IN_MILLIS)
                } catch (_: IllegalStateException) {
                }
            }
        } else {
            // Zero or negative time shows "00:00", and no further tick is scheduled.
            intentUpdateTimeout(0)
            null
        }
    }

    companion object {
        private const val ONE_MIN_IN_SECS = 60L
        private const val ONE_SEC_IN_MILLIS = 1000L
        /**
         * Used as the Timer thread's name.
         */
        private const val TIMER_INCREMENT_NUMBER = "timerIncrementNumber"
    }
}
