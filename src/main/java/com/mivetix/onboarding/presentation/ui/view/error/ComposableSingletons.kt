package com.mivetix.onboarding.presentation.ui.view.error

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

@Suppress("ktlint")
internal object ComposableSingletons {

    /**
     * Close icon tinted with the theme's primary colour. The null content description means
     * accessibility services skip it.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.mivetix_ic_close),
            contentDescription = null,
            tint = MaterialTheme.colors.primary,
        )
    }

    /**
     * Retry state with no-op callbacks, so the retry label and close control render but do nothing
     * when tapped.
     */
    internal val lambda2: @Composable () -> Unit = {
        ErrorView(
            ErrorData(
                item = ErrorItem.Retry(
                    message = "Your are not authorized to access this resource, if the problem persist, please contact support",
                ),
                onAction = {},
                onClose = {},
            ),
        )
    }

    /**
     * Default passes no action string resource, so this shows only the message and, being closable
     * by default, a close control.
     */
    internal val lambda3: @Composable () -> Unit = {
        ErrorView(
            ErrorData(
                item = ErrorItem.Default(
                    message = "Your are not authorized to access this resource, if the problem persist, please contact support",
                ),
                onAction = {},
                onClose = {},
            ),
        )
    }

    /**
     * Builds the same Retry state as lambda2.
     */
    internal val lambda4: @Composable () -> Unit = {
        ErrorView(
            ErrorData(
                item = ErrorItem.Retry(
                    message = "Your are not authorized to access this resource, if the problem persist, please contact support",
                ),
                onAction = {},
                onClose = {},
            ),
        )
    }
}
