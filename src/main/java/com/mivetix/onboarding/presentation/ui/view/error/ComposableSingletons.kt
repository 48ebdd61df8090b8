/*
 * Holds composable lambdas as properties of one object. The first lambda draws a drawable resource
 * as an icon, tinted with the theme's primary colour. The other three each build an ErrorView from
 * a fixed ErrorData with no-op callbacks. They all pass the same message and differ only in the
 * ErrorItem subtype, either Retry or Default.
 */
package com.mivetix.onboarding.presentation.ui.view.error

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

@Suppress("ktlint")
internal object ComposableSingletons {

    /**
     * contentDescription is null, so accessibility services get no label for this icon. The tint
     * is read from MaterialTheme.colors.primary, so it follows the surrounding theme.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.mivetix_ic_close),
            contentDescription = null,
            tint = MaterialTheme.colors.primary,
        )
    }

    /**
     * Retry leaves isClosable at its default of true, so this item carries both the retry action
     * label and the closable flag. The empty onAction and onClose lambdas mean any tap does
     * nothing.
     */
    internal val retryPreview: @Composable () -> Unit = {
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
     * Default passes no action label, so actionStringRes here is null, unlike the Retry item
     * above.
     */
    internal val defaultPreview: @Composable () -> Unit = {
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
     * Builds the same Retry state as retryPreview.
     */
    internal val darkRetryPreview: @Composable () -> Unit = {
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
