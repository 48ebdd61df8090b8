/*
 * Holds reusable composable lambdas for the welcome screen: a back-arrow icon with a localized
 * content description, and WelcomeScreen renders fed with fixed WelcomeData or an error.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem

internal object ComposableSingletons {
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, stringResource(R.string.onboarding_content_description_back))
    }

    /**
     * Shows the OTP-check state, which WelcomeData maps to the LOADING content state.
     */
    internal val checkingOtpPreview: @Composable () -> Unit = {
        WelcomeScreen(WelcomeData(isCheckingOtp = true))
    }

    internal val onlineWorkflowPreview: @Composable () -> Unit = {
        WelcomeScreen(WelcomeData(isOnlineWorkflowSupported = true))
    }

    /**
     * Passes false explicitly rather than the default null, so this case differs from the
     * not-yet-known one.
     */
    internal val noOnlineWorkflowPreview: @Composable () -> Unit = {
        WelcomeScreen(WelcomeData(isOnlineWorkflowSupported = false))
    }

    /**
     * Pairs default WelcomeData with a retry error carrying a literal message.
     */
    internal val retryErrorPreview: @Composable () -> Unit = {
        WelcomeScreen(WelcomeData(), ErrorData(ErrorItem.Retry("Error")))
    }
}
