/*
 * Keeps composable content as vals of a singleton object, so each lambda instance is created once
 * and reused rather than rebuilt on every recomposition. Two supply icon and button-style text
 * content; the rest call PreviewGeneric with differing OtpInputData so loading, countdown,
 * verifying and error states can be inspected.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.MutableLiveData
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem

// Shared composable lambdas of the OTP input screen and its previews.
object `ComposableSingletons$OtpInputScreenKt` {

    /**
     * The content description comes from a string resource, so the icon is labelled for
     * accessibility services.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, stringResource(R.string.onboarding_content_description_back))
    }

    /**
     * The RowScope receiver lets this lambda fill a Row-scoped content slot.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_otp_input_ask_new_code),
            style = MaterialTheme.typography.button
        )
    }

    /**
     * isRequestingOtp = true makes contentState LOADING, because either in-progress flag being
     * true selects LOADING.
     */
    internal val lambda_3: @Composable () -> Unit = {
        PreviewGeneric(OtpInputData(contactType = OtpContactTypeEntity.SMS, isRequestingOtp = true))
    }

    /**
     * With both flags false or null, contentState is CONTENT; preset LiveData values supply the
     * code and timeout text.
     */
    internal val lambda_4: @Composable () -> Unit = {
        PreviewGeneric(
            OtpInputData(
                contactType = OtpContactTypeEntity.EMAIL,
                otpRequest = OtpRequestEntity("", 0),
                isRequestingOtp = false
            ),
            otpCode = MutableLiveData("123abc"),
            timeoutReadable = MutableLiveData("12:30")
        )
    }

    /**
     * isVerifyingOtp = true also yields LOADING.
     */
    internal val lambda_5: @Composable () -> Unit = {
        PreviewGeneric(
            OtpInputData(
                contactType = OtpContactTypeEntity.EMAIL,
                otpRequest = OtpRequestEntity("", 1000, 5, 2, 1000),
                isVerifyingOtp = true
            )
        )
    }

    /**
     * No flag is set, so contentState is CONTENT while an ErrorData is passed alongside.
     */
    internal val lambda_6: @Composable () -> Unit = {
        PreviewGeneric(
            OtpInputData(contactType = OtpContactTypeEntity.EMAIL, otpRequest = OtpRequestEntity("", 0, 3, 2)),
            ErrorData(ErrorItem.Default("Error"))
        )
    }
}
