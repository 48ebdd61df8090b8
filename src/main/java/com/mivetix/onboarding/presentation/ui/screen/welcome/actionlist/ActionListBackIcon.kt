/*
 * Holds a ready-made back-arrow icon whose accessibility label comes from a string resource that
 * is resolved when it is composed.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * It is stored as a lambda value rather than a function, so it can be passed directly to any slot
 * parameter typed as a no-argument composable.
 */
internal val ActionListBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = stringResource(id = R.string.onboarding_content_description_back),
    )
}
