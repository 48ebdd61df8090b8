/*
 * Draws one icon from any drawable resource passed in.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/** Header-bar icon drawn from a drawable resource in the header's white tint. */
@Composable
fun OnboardingIcon(@DrawableRes drawableRes: Int) {
    // Whatever the drawable, the content description is always the back-button string, so
    // accessibility services announce every such icon as back.
    Icon(
        painter = painterResource(drawableRes),
        contentDescription = stringResource(R.string.onboarding_content_description_back),
        tint = colorResource(R.color.mivetix_white)
    )
}
