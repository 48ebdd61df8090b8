package com.mivetix.onboarding.presentation.ui.screen.otp.input

import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

/**
 * @property contactType The type of contact from selected Otp.
 * @property otpRequest The metadata related to the current OTP request.
 * @property isRequestingOtp Whether the request API call is in progress.
 * @property isVerifyingOtp Whether the verify API call is in progress.
 * @property otpVerified Whether the OTP has been verified successfully.
 */
data class OtpInputData(
    val contactType: OtpContactTypeEntity? = null,
    val otpRequest: OtpRequestEntity? = null,
    val isVerifyingOtp: Boolean? = null,
    val isRequestingOtp: Boolean? = null,
    val otpVerified: Boolean? = null
) {

    /**
     * The flags are nullable and only an explicit true counts, so null shows CONTENT. Either call
     * in progress gives LOADING.
     */
    val contentState: ContentState
        get() = if (isVerifyingOtp == true || isRequestingOtp == true) {
            ContentState.LOADING
        } else {
            ContentState.CONTENT
        }
}
