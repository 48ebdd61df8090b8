package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.ui.theme.PROGRESS_STROKE_WIDTH

/**
 * Onboarding loading view.
 *
 * @param backgroundColor When no [backgroundColor] is defined, the background color will be the current theme surface color.
 */
@Composable
internal fun LoadingView(backgroundColor: Color? = null) {
    // A null background falls back to the theme surface color, so both overloads share one
    // default.
    Surface(modifier = Modifier.fillMaxSize(), color = backgroundColor ?: MaterialTheme.colors.surface) {
        WaitIndicator(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.secondary,
            strokeWidth = PROGRESS_STROKE_WIDTH.dp,
        )
    }
}

/**
 * Loading view with optionnal transparent background color.
 *
 * @param halfTransparent true it we wish to make the background color transparent.
 */
@Composable
internal fun LoadingView(halfTransparent: Boolean) {
    // Half transparent background when requested, otherwise the default surface color
    val backColor = if (halfTransparent) {
        colorResource(
            id = com.mivetix.onboarding.presentation.R.color.onboarding_background_half_transparent
        )
    } else {
        // Null rather than a color, so the surface fallback of the Color? overload applies.
        null
    }
    // Resolves to the Color? overload because backColor is typed Color?.
    LoadingView(backColor)
}
