/*
 * Offers two composables that each show SQDivider inside an AnimatedVisibilityScope, so they can
 * be passed as AnimatedVisibility content.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ScrollableAlertDialogKt` {
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
                    SQDivider()
            }

    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
                    SQDivider()
            }
}
