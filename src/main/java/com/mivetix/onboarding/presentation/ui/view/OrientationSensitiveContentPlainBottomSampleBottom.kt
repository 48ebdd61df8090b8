package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
@Composable
internal fun ColumnScope.OrientationSensitiveContentPlainBottomSampleBottom() {
    // No padding modifier, unlike the padded sample's 12 dp on every side.
    Text(
        text = "bottom"
    )
}
