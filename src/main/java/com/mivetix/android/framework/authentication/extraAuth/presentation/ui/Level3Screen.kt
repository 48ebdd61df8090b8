/*
 * Renders a full-screen, scrollable Compose form for entering a Level 3 one-time code: a header, a
 * code input and a footer with submit and customer-care actions. The screen keeps no state of its
 * own. It reads every value from the Level3ActionUi it receives and passes user events back
 * through the callbacks that object carries. A preview builds a sample state for the design tools.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

import extraAuth.model.ExtraAuthenticationActionDetailsType
import extraAuth.model.ui.Level3ActionUi

@Composable
fun Level3Screen(
    state: Level3ActionUi,
    customerCareString: AnnotatedString,
    onShowCustomerCare: () -> Unit,
    appVersion: String,
    mobileId: String
) {
    // Routes the system back press to the same onDismiss callback the header receives, so both
    // ways of leaving the screen take one path.
    BackHandler { state.onDismiss() }
    // Vertical scrolling lets content taller than the available height still be reached.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SQTheme.colors.container)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
                             ) {

        // The header and the input both get state.isValidationError, so the error message and the
        // field's error state change together.
        Level3OtpHeader(
            titleRes = R.string.sq_otp_title_l3,
            iconRes = R.drawable.sq_ic_l3_card,
            errorStringRes = R.string.sq_otp_invalid_code,
            isValidationError = state.isValidationError,
            onDismiss = state.onDismiss
                       )

        // The field shows state.input rather than holding text locally, so typed text appears only
        // after the caller updates the state through onInput.
        Level3Input(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            cardInfo = state.cardInfo,
            requestedCode = state.requestedCode,
            level3Length = state.l3Length,
            isValidationError = state.isValidationError,
            value = state.input,
            onLevel3Input = state.onInput
                   )

        Level3OtpFooter(
            modifier = Modifier,
            canSubmit = state.canSubmit,
            onSubmit = state.onSubmit,
            customerCareString = customerCareString,
            onShowCustomerCare = onShowCustomerCare,
            appVersion = appVersion,
            mobileId = mobileId
                       )
    }
}

@Preview
@Composable
private fun Level3ScreenPreview() {
    // Every callback in this sample is a no-op, so interactions in the preview change nothing.
    Level3Screen(
        state = Level3ActionUi(
            requestedCode = "1234",
            cardInfo = "15",
            type = ExtraAuthenticationActionDetailsType.L3,
            l3Length = 4,
            input = "123",
            isValidationError = false,
            canSubmit = true,
            onInput = { },
            onSubmit = { },
            onDismiss = { }
                              ),
        customerCareString = AnnotatedString("Contact us"),
        onShowCustomerCare = { },
        appVersion = "1.2.3",
        mobileId = "xxxxxxxxxxxxxxxxxxx"
            )
}
