/*
 * Renders the fixed text "bottom" with 12 dp padding on every side; the padded sample passes it to
 * OrientationSensitiveContent as its bottomContent slot.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
@Composable
internal fun ColumnScope.OrientationSensitiveContentPaddedSampleBottom() {
    Text(
        text = "bottom",
        modifier = Modifier.padding(12.dp)
    )
}
