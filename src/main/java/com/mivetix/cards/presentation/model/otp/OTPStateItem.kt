/*
 * Models the stages of a one-time-code step as a sealed hierarchy. Each subclass passes up to
 * three values to the base constructor: the entered code, a requesting flag and a delivery
 * channel. The base class turns these into a completeness check and a description resource, and
 * builds the request-new-code text with a tagged clickable span.
 */
package com.mivetix.cards.presentation.model.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.mivetix.cards.domain.enums.OtpContactType
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

sealed class OTPStateItem(val otp: String? = null, val isRequestingOtp: Boolean? = null, val otpContactType: OtpContactType? = null) {

    companion object {
        const val CLICKABLE_ANNOTATION_TAG = "CLICKABLE_TAG"
        const val OTP_CODE_SIZE = 6
        const val DEFAULT_EXPIRATION_IN_MINUTES = 5
    }

    val isOtpEnteredCompletely: Boolean
        get() = (otp != null && otp.length == OTP_CODE_SIZE)

    /**
     * Computed once at construction, and the requesting flag wins over the channel: RequestOTP
     * gives the processing text, while Initial and OTPVerified give null.
     */
    val descriptionResId: Int? = when {
        isRequestingOtp == true -> R.string.cards_processing
        otpContactType == OtpContactType.SMS -> R.string.cards_otp_input_description_sms
        otpContactType == OtpContactType.EMAIL -> R.string.cards_otp_input_description_email
        else -> null
    }

    @Composable
    fun getRequestNewCodeDescription(isEnabled: Boolean): AnnotatedString {
        return buildAnnotatedString {
            withStyle(style = SpanStyle(color = SQTheme.colors.core02)) {
                append(stringResource(R.string.cards_otp_input_code_not_received))
            }
            append(" ")
            // The empty annotation under this tag covers only the ask-new-code span and is closed
            // by pop(), so the clickable span can be found by its tag.
            pushStringAnnotation(tag = CLICKABLE_ANNOTATION_TAG, annotation = "")
            withStyle(style = SpanStyle(if (isEnabled) SQTheme.colors.brand00 else SQTheme.colors.core05)) {
                append(stringResource(R.string.cards_otp_input_ask_new_code))
            }
            pop()
        }
    }

    object RequestOTP : OTPStateItem(otp = "", isRequestingOtp = true)

    /**
     * enteredOTP becomes otp, so isOtpEnteredCompletely is true only at exactly 6 characters.
     */
    data class OTPInteraction(val deliveryWay: OtpContactType?, val enteredOTP: String? = null) : OTPStateItem(enteredOTP, otpContactType = deliveryWay)

    object OTPVerified : OTPStateItem()

    object Initial : OTPStateItem()
}
