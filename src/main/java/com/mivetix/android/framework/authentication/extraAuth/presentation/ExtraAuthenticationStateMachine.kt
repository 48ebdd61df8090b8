/*
 * Picks one composable for each extra authentication state and wires that state's own callbacks
 * into it, so the screen changes whenever the caller passes the next ExtraAuthState. The challenge
 * screens also receive the customer care text, its callback, and the app version and mobile id
 * read from ProfileViewModel. That view model comes from Koin unless a caller passes one. Side
 * effects, namely loading the first action and finishing, run in LaunchedEffect, so they fire when
 * their state enters composition and not on every recomposition.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.mivetix.android.framework.R
import com.mivetix.android.framework.authentication.extraAuth.presentation.ui.Level3Screen
import com.mivetix.android.framework.authentication.extraAuth.presentation.ui.MobileLevel3GenericErrorDialog
import com.mivetix.android.framework.authentication.extraAuth.presentation.ui.MobileLevel3Input
import com.mivetix.android.framework.authentication.extraAuth.presentation.ui.MobileLevel3WaitingScreen
import com.mivetix.android.framework.authentication.extraAuth.presentation.ui.OtpScreen
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import extraAuth.model.ExtraAuthState
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the screen of the current extra authentication state. [onFinish] closes the host when the
 * run is over; [onShowCustomerCare] opens the customer care screen.
 */
@Composable
fun ExtraAuthenticationStateMachine(
    extraAuthState: ExtraAuthState,
    onFinish: () -> Unit,
    onShowCustomerCare: () -> Unit,
    profileViewModel: ProfileViewModel = koinViewModel(),
) {
    // Reads as an empty string until the flow emits its first value; the same holds for mobileId.
    val appVersion by profileViewModel.appVersion.collectAsState("")
    val mobileId by profileViewModel.mobileId.collectAsState("")
    // Built on each composition and shared by the Level3 and OTP screens.
    val customerCareString = AnnotatedString(stringResource(id = R.string.sq_contact_customer_care))

    when (extraAuthState) {
        is ExtraAuthState.Init -> {
            // Loads the first action once this state is shown.
            LaunchedEffect(extraAuthState) { extraAuthState.onInit() }
            // Shown while onInit runs, until the caller supplies the next state.
            Loading()
        }

        // Loading is a single object, so it is matched by value, not with is.
        ExtraAuthState.Loading -> Loading()

        // Draws nothing. Because the effect is keyed on Unit, onFinish runs once while Finish
        // stays in composition and not again on recomposition.
        ExtraAuthState.Finish -> LaunchedEffect(Unit) { onFinish() }

        is ExtraAuthState.CriticalError -> MobileLevel3GenericErrorDialog(onDismiss = extraAuthState.onConfirm)

        is ExtraAuthState.Level3Challenge -> Level3Screen(
            state = extraAuthState.ui,
            customerCareString = customerCareString,
            onShowCustomerCare = onShowCustomerCare,
            appVersion = appVersion.orEmpty(),
            mobileId = mobileId.orEmpty()
        )

        is ExtraAuthState.OtpChallenge -> OtpScreen(
            state = extraAuthState.ui,
            customerCareString = customerCareString,
            onShowCustomerCare = onShowCustomerCare,
            appVersion = appVersion.orEmpty(),
            mobileId = mobileId.orEmpty()
        )

        is ExtraAuthState.MobileLevel3WaitingChallenge -> MobileLevel3WaitingScreen(
            operationId = extraAuthState.ui.operationId,
            isActivationCanceled = extraAuthState.ui.isActivationCanceled,
            shouldAskForRetry = extraAuthState.ui.shouldAskForRetry,
            onDismiss = extraAuthState.ui.onDismiss,
            onRetry = extraAuthState.ui.onRetry
        )

        is ExtraAuthState.MobileLevel3ConfirmChallenge -> MobileLevel3Input(
            onResult = extraAuthState.ui.onSubmit,
            onDismiss = extraAuthState.ui.onDismiss
        )
    }
}

/**
 * A full-screen centred spinner, shared by the Init and Loading states.
 */
@Composable
private fun Loading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = SQTheme.colors.core02)
    }
}
