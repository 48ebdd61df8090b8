/*
 * Tells whether the current configuration is landscape; reading LocalConfiguration recomposes
 * callers when the orientation changes.
 */
package com.mivetix.onboarding.presentation.ui.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isLandscape(): Boolean {
    val localConfiguration = LocalConfiguration.current
    return localConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
