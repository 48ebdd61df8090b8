package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Emits a fixed gap into the column, so wherever it fills a content slot, that slot holds only space.
 */
@Suppress("FunctionName")
@Composable
internal fun ColumnScope.OrientationSensitiveContentGap() {
    // Only gap here: a fixed 32 dp of vertical space between its column siblings.
    Spacer(modifier = Modifier.height(32.dp))
}
