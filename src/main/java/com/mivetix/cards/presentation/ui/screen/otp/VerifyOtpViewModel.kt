/*
 * Drives a one-time-code screen: a code is requested on creation, the typed code is tracked, and
 * it is sent for verification. Each step writes one shared state flow, and verification reads the
 * code and contact type back from that same flow. A separate flag gates the request-new-code
 * action behind a countdown that each successful request restarts. Failures and rejected codes
 * publish a string resource id as a one-shot error event.
 */
package com.mivetix.cards.presentation.ui.screen.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.OtpVerificationStatus
import com.mivetix.cards.domain.model.otp.OtpVerificationResult
import com.mivetix.cards.domain.usecase.otp.RequestOtpUseCase
import com.mivetix.cards.domain.usecase.otp.VerifyOtpUseCase
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.otp.OTPStateItem
import com.mivetix.cards.presentation.util.Event
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VerifyOtpViewModel(
    private val requestOtpUseCase: RequestOtpUseCase,
    private val verifyOtpUseCase: VerifyOtpUseCase
) : ViewModel() {

    /**
     * Holds the running countdown so a new request, or clearState, can cancel it before anything
     * else changes the flag.
     */
    private var requestNewCodeTimerJob: Job? = null

    /**
     * Its data carries the delivery way and typed code between transitions, so every update
     * rebuilds the item from the current value.
     */
    private val _otpState: MutableStateFlow<Resource<OTPStateItem>> = MutableStateFlow(
        Resource.Loading(
            OTPStateItem.Initial
        )
    )
    val otpState: StateFlow<Resource<OTPStateItem>> = _otpState

    private val _isRequestNewCodeEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isRequestNewCodeEnabledState: StateFlow<Boolean> = _isRequestNewCodeEnabledState

    /**
     * Only failures and rejected codes set this, and nothing here clears it.
     */
    private val _errorEvent: MutableStateFlow<Event<Int>?> = MutableStateFlow(null)
    val errorEvent: StateFlow<Event<Int>?> = _errorEvent

    init {
        // A code is requested as soon as the view model is created, with no user action.
        requestOtp()
    }

    fun requestOtp() {
        viewModelScope.launch {
            _otpState.update { Resource.Loading(OTPStateItem.RequestOTP) }
            // On success the countdown starts before the state shows the delivery way. On failure
            // the state falls back to Initial and the button is enabled at once so the user can
            // retry.
            requestOtpUseCase.execute()
                .onSuccess { otpInfo ->
                    startRequestNewCodeTimeout()
                    _otpState.update {
                        Resource.Success(OTPStateItem.OTPInteraction(otpInfo.deliveryWay))
                    }
                }.onFailure {
                    _otpState.update {
                        Resource.Success(OTPStateItem.Initial)
                    }
                    _isRequestNewCodeEnabledState.update { true }
                    _errorEvent.update { Event(R.string.cards_error_an_error_occurred_default) }
                }
        }
    }

    fun verifyOtp() {
        // Nothing is launched when no code has been typed, because data or otp is null.
        val otp = _otpState.value.data?.otp ?: return
        viewModelScope.launch {
            // The contact type and typed code stay in the Loading state so the screen keeps
            // showing them during the call.
            _otpState.update { current ->
                Resource.Loading(
                    OTPStateItem.OTPInteraction(
                        current.data?.otpContactType, current.data?.otp
                    )
                )
            }
            verifyOtpUseCase.execute(otp)
                .onSuccess { otpVerificationResult ->
                    val (otpStateItem, errorEvent) = handleOTPVerificationResult(
                        otpVerificationResult
                    )
                    _otpState.update { Resource.Success(otpStateItem) }
                    if (errorEvent != null) {
                        _errorEvent.update { Event(errorEvent) }
                    }
                }.onFailure {
                    // A failed call drops the typed code and keeps only the contact type, so the
                    // user must type the code again.
                    _otpState.update { current ->
                        Resource.Success(
                            OTPStateItem.OTPInteraction(
                                current.data?.otpContactType
                            )
                        )
                    }
                    _errorEvent.update { Event(R.string.cards_error_an_error_occurred_default) }
                }
        }
    }

    fun onOTPChanged(otp: String) {
        _otpState.update { current ->
            // input longer than 6 characters keeps the previous code
            val newOtp = if (otp.length > OTPStateItem.OTP_CODE_SIZE) current.data?.otp.orEmpty() else otp
            Resource.Success(
                OTPStateItem.OTPInteraction(
                    current.data?.otpContactType, newOtp
                )
            )
        }
    }

    fun clearState() {
        requestNewCodeTimerJob?.cancel()
        // This resets to the creation-time value, so a new code needs another requestOtp call.
        _otpState.update { Resource.Loading(OTPStateItem.Initial) }
    }

    private fun handleOTPVerificationResult(result: OtpVerificationResult): Pair<OTPStateItem, Int?> {
        // The current item is read only for its contact type; the typed code is not carried into
        // the result.
        val otpContactType = _otpState.value.data
        return when (result.status) {
            OtpVerificationStatus.SUCCESS -> OTPStateItem.OTPVerified to null
            OtpVerificationStatus.INVALID -> OTPStateItem.OTPInteraction(
                otpContactType?.otpContactType
            ) to
                    R.string.cards_otp_input_error_invalid

            // A missing or expired code both show the expired message.
            OtpVerificationStatus.NOT_PROVIDED, OtpVerificationStatus.EXPIRED -> OTPStateItem.OTPInteraction(
                otpContactType?.otpContactType
            ) to
                    R.string.cards_otp_input_error_expired
        }
    }

    private fun startRequestNewCodeTimeout() {
        requestNewCodeTimerJob?.cancel()
        // The flag is disabled first and then re-enabled after REQUEST_NEW_CODE_TIMEOUT, which is
        // 30,000 ms, or 30 seconds.
        requestNewCodeTimerJob = viewModelScope.launch(Dispatchers.Default) {
            _isRequestNewCodeEnabledState.update { false }
            try {
                delay(REQUEST_NEW_CODE_TIMEOUT)
            } catch (cause: CancellationException) {
                // the button is re-enabled even when the timer is cancelled
            }
            _isRequestNewCodeEnabledState.update { true }
        }
    }

    companion object {
        private const val REQUEST_NEW_CODE_TIMEOUT = 30_000L
    }

}
