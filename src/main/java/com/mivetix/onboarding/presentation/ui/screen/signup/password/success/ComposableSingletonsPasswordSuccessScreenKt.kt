package com.mivetix.onboarding.presentation.ui.screen.signup.password.success

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * Cached composable lambdas used by the password success screen.
 */
object ComposableSingletonsPasswordSuccessScreenKt {

    // empty surface content
    internal val emptyBottomContent: @Composable ColumnScope.() -> Unit = {}

    // close icon
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.mivetix_ic_close),
            stringResource(R.string.onboarding_content_description_back),
            tint = colorResource(R.color.mivetix_core_01),
        )
    }
}
