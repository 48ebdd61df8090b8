/*
 * Provides one shared composable lambda that draws the info drawable as an icon tinted with the
 * theme's primary color.
 */
package com.mivetix.android.framework.trendRadar.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

@Suppress("ObjectPropertyName")
internal val InfoIcon: @Composable() () -> Unit = @Composable {
    // The localized information string is given as the content description so screen readers can
    // announce the icon.
    Icon(
        painter = painterResource(R.drawable.sq_ic_info),
        contentDescription = stringResource(R.string.sq_information),
        tint = MaterialTheme.colors.primary,
    )
}
