/*
 * Holds composable lambdas for a top bar and a no-biometrics prompt. Each is stored once as a
 * property, so every reader gets the same instance unless it is reassigned. The top bar has a
 * title and a back-arrow icon, and the prompt has a confirm label.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Kotlin objects initialize lazily on first access, so each lambda is built once per process.
 */
internal object ComposableSingletons {
    /**
     * Both lambdas have no receiver, so they fit plain slots such as a title or navigation icon.
     */
    internal object MobileLevel3TopBarKt {
        // Top bar title
        internal var `lambda-1`: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.sq_account_security),
                style = SQTheme.typography.titleMediumRegular
            )
        }

        // Back navigation icon
        internal var `lambda-2`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.sq_ic_back_arrow),
                contentDescription = stringResource(R.string.sq_go_back)
            )
        }
    }

    /**
     * The RowScope receiver restricts this lambda to row-scoped content slots, such as a button
     * body.
     */
    internal object NoBiometricsPromptKt {
        // Confirm button label
        internal var `lambda-1`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.sq_ok),
                style = SQTheme.typography.bodyRegular
            )
        }
    }
}
