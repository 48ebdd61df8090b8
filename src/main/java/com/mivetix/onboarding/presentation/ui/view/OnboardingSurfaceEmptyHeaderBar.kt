/*
 * Composes nothing in its ColumnScope receiver, so it takes no column space.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
@Composable
internal fun ColumnScope.OnboardingSurfaceEmptyHeaderBar() {
}
