/*
 * Shows a fixed greeting text inside a Column, padded 12 dp at the sides and 24 dp above and
 * below.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Being a ColumnScope extension, it can only be called inside a Column.
 */
@Suppress("FunctionName")
@Composable
internal fun ColumnScope.OrientationSensitiveContentPlainBottomSampleMain() {
    Text(
        text = "Hello world!",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 24.dp)
    )
}
