/*
 * Keeps composable lambdas for the change-e-mail screen as values of a singleton object, so each
 * is created once and reused. lambda_1 is empty column content, and lambda_2 draws the close icon.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email.changeEmail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

internal object ComposableSingletons {
    object ChangeEmailScreenKt {
        internal val lambda_1: @Composable ColumnScope.() -> Unit = {}

        /**
         * The icon is tinted with the core colour and labelled with the back string, so screen
         * readers announce it as going back.
         */
        internal val lambda_2: @Composable () -> Unit = {
            val painter = painterResource(id = R.drawable.mivetix_ic_close)
            val color = colorResource(id = R.color.mivetix_core_01)

            Icon(
                painter = painter,
                contentDescription = stringResource(id = R.string.onboarding_content_description_back),
                tint = color,
            )
        }
    }
}
