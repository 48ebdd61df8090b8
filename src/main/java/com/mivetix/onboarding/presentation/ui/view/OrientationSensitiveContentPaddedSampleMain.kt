package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
@Composable
internal fun ColumnScope.OrientationSensitiveContentPaddedSampleMain() {
    // Main-slot sample text of the padded sample, padded like its bottom text.
    Text(
        text = "Hello world!",
        modifier = Modifier.padding(12.dp)
    )
}
