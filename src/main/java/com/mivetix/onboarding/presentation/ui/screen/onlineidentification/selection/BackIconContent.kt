/*
 * Draws the default back-arrow icon with a localized content description, so accessibility
 * services can announce it; the ID selection singletons reuse it as their first lambda.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.onboarding.presentation.R

@Composable
internal fun BackIconContent() {
  Icon(
    imageVector = Icons.Default.ArrowBack,
    contentDescription = stringResource(R.string.onboarding_content_description_back)
  )
}
