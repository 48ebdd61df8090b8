/*
 * Renders a full-screen, scrollable screen for entering a one-time code, driven entirely by an
 * OtpActionUi state holder. It unpacks the state's values and callbacks, maps the domain OTP type
 * to the presentation item type, and passes them to a header, an input area and a footer stacked
 * top to bottom in a column. User actions (back press, dismiss, typing, asking for a new code,
 * submitting) go straight to callbacks carried in the state. The screen keeps no state of its own
 * beyond the remembered type mapping and the scroll position.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R
import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationActionDetailsTypeItem
import com.mivetix.android.framework.common.ui.SQTheme
import extraAuth.model.ExtraAuthenticationActionDetailsType
import extraAuth.model.ui.OtpActionUi

@Composable
internal fun OtpScreen(
    state: OtpActionUi,
    customerCareString: AnnotatedString,
    onShowCustomerCare: () -> Unit,
    appVersion: String,
    mobileId: String
) {
    val otpReceiver = state.otpReceiver
    val timeout = state.timeout
    val type = state.type
    val input = state.input
    val onInput = state.onInput
    val canAskNewOtp = state.canAskNewOtp

    val canSubmit = state.canSubmit
    val onAskOtp = state.onAskOtp
    val isValidationError = state.isValidationError

    val onDismiss = state.onDismiss
    val onSubmit = state.onSubmit

    // Remembered without keys, so the mapping runs on first composition only. A later change to
    // state.type is not picked up while the screen stays in composition.
    val otpType = remember {
        // Each of the four listed types maps to the item of the same name. With no else branch,
        // this when expression must cover every value the compiler knows for the type.
        when (type) {
            ExtraAuthenticationActionDetailsType.ML3 -> ExtraAuthenticationActionDetailsTypeItem.ML3
            ExtraAuthenticationActionDetailsType.L3 -> ExtraAuthenticationActionDetailsTypeItem.L3
            ExtraAuthenticationActionDetailsType.SMS_OTP -> ExtraAuthenticationActionDetailsTypeItem.SMS_OTP
            ExtraAuthenticationActionDetailsType.EMAIL_OTP -> ExtraAuthenticationActionDetailsTypeItem.EMAIL_OTP
        }
    }

    // System back presses are sent to the same onDismiss callback the header uses, so both ways
    // out of the screen take one path.
    BackHandler {
        onDismiss()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SQTheme.colors.container)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Gets the same isValidationError flag as OtpInput, so the header and the input area
        // reflect a rejected code together.
        Level3OtpHeader(
            titleRes = R.string.sq_otp_title_otp,
            iconRes = R.drawable.sq_ic_otp,
            errorStringRes = R.string.sq_otp_invalid_code,
            isValidationError = isValidationError,
            onDismiss = onDismiss
        )
        OtpInput(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            otpReceiver = otpReceiver,
            timeout = timeout,
            type = otpType,
            value = input,
            onOtpInput = onInput,
            canAskNewOtp = canAskNewOtp,
            onAskNewOtp = onAskOtp,
            isValidationError = isValidationError
        )
        // Submitting happens only through the footer, which receives canSubmit alongside onSubmit.
        Level3OtpFooter(
            modifier = Modifier,
            canSubmit = canSubmit,
            onSubmit = onSubmit,
            customerCareString = customerCareString,
            onShowCustomerCare = onShowCustomerCare,
            appVersion = appVersion,
            mobileId = mobileId
        )
    }
}

@Preview
@Composable
internal fun OtpScreenPreview() {
    // Uses fixed sample values and no-op callbacks, so the preview renders without a view model or
    // navigation.
    OtpScreen(
        state = OtpActionUi(
            otpReceiver = "Enter authentication code send by email ab****@mail.example",
            timeout = 15,
            type = ExtraAuthenticationActionDetailsType.EMAIL_OTP,
            input = "1234",
            onInput = {},
            isValidationError = false,
            canAskNewOtp = true,
            canSubmit = true,
            onAskOtp = {},
            onSubmit = {},
            onDismiss = {}
        ),
        customerCareString = AnnotatedString("Contact us"),
        onShowCustomerCare = {},
        appVersion = "1.2.3",
        mobileId = "xxxxxxxxxxxxxx"
    )
}
