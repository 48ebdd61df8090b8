/*
 * Composes nothing inside its BoxScope receiver, so calling it adds no UI.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
@Composable
internal fun BoxScope.OnboardingSurfaceEmptyErrorView() {
}
