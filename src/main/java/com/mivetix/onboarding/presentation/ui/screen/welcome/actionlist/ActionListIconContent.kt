/*
 * Draws an image for an animated-content transition, where the animated target state is itself a
 * drawable resource id.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * targetStep goes straight to painterResource, so it must name a drawable, while the content
 * description stays the same whatever the target is.
 */
internal val ActionListIconContent: @Composable AnimatedContentScope.(Int) -> Unit = { targetStep ->
    Image(
        painter = painterResource(targetStep),
        contentDescription = stringResource(id = R.string.onboarding_content_description_icon_mivetix),
    )
}
