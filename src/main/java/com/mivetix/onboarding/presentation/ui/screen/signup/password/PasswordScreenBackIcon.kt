/*
 * Renders the Material back-arrow icon with a localized content description that screen readers
 * announce. It takes no modifier or click handler, so callers supply those.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

@Composable
fun PasswordScreenBackIcon() = Icon(
    imageVector = Icons.Default.ArrowBack,
    contentDescription = stringResource(R.string.onboarding_content_description_back)
)
