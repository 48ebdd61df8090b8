/*
 * Provides one shared composable that draws a circular progress indicator 32 dp wide.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ClassName")
internal object `ComposableSingletons$ErrorEnabledOutlinedTextFieldKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(
            -1030033253,
            false,
            @Composable {
                // No progress value is passed, so the indicator spins indefinitely, and the
                // explicit size replaces its default diameter.
                CircularProgressIndicator(modifier = Modifier.size(size = 32.dp))
            },
        ) as @Composable () -> Unit
}
