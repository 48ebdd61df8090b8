/*
 * Holds a shared composable that draws a back-arrow icon, with its content description read from a
 * string resource.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * Stored as a lambda value, so callers can pass it directly wherever a composable content
 * parameter is expected.
 */
internal val navigationBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = stringResource(id = R.string.onboarding_content_description_back),
    )
}
