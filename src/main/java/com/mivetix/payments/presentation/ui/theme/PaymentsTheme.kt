/*
 * Wraps payments screen content in a Material theme whose color slots are read from the module's
 * color resources and whose typography comes from resolveTypography.
 */
package com.mivetix.payments.presentation.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.mivetix.payments.presentation.R

/**
 * Material theme of the payments screens: the payments colors and typography.
 */
@Composable
internal fun PaymentsTheme(content: @Composable () -> Unit) {
    // Always builds on lightColors with no dark-mode branch, so any night look can come only from
    // colorResource resolving each id against the current configuration, which makes resource
    // qualifiers the place for dark variants.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(id = R.color.payments_info),
            onPrimary = colorResource(id = R.color.payments_core_08),
            background = colorResource(id = R.color.payments_background),
            onBackground = colorResource(id = R.color.payments_core_01),
            surface = colorResource(id = R.color.payments_container),
            onSurface = colorResource(id = R.color.payments_core_01),
            error = colorResource(id = R.color.payments_error),
        ),
        typography = resolveTypography(),
        content = content,
    )
}
