package com.mivetix.onboarding.presentation.ui.screen.countrylist

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * An icon given by a string resource that holds its glyph, drawn as text in the core colour.
 */
@Composable
internal fun SquoteIcon(@StringRes iconStringRes: Int) {
    Text(
        text = stringResource(iconStringRes),
        style = MaterialTheme.typography.h6,
        color = colorResource(id = R.color.mivetix_core_01),
    )
}
