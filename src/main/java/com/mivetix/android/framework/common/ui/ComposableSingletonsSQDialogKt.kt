/*
 * Groups five shared composables with fixed English text: a padded column body, two row labels,
 * and two flat TextButton instances whose clicks do nothing.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$SQDialogKt` {
    /**
     * The 16 dp padding on every side is applied to the Text itself, inside whatever column hosts
     * it.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
                    Text(text = "Test text", modifier = Modifier.padding(16.dp))
                }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
                    Text(text = "Transfer to this device")
                }

    /**
     * Wraps the same label as lambda_2 in a TextButton with noElevation, so it draws flat; the
     * empty onClick means tapping it has no effect.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
                TextButton(
                    onClick = { },
                    elevation = ButtonDefaults.noElevation(),
                ) {
                    Text("Transfer to this device")
                }
            }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
                    Text(text = "Close")
                }

    /**
     * Unlike lambda_3, this takes no receiver, so it fits slots typed as a plain composable.
     */
    internal val lambda_5: @Composable () -> Unit = {
                TextButton(
                    onClick = { },
                    elevation = ButtonDefaults.noElevation(),
                ) {
                    Text("Close")
                }
            }
}
