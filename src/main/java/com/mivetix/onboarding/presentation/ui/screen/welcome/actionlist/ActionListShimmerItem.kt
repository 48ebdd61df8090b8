/*
 * Renders a placeholder lazy-list item: a shimmer block 90 dp tall that is clipped to the theme's
 * medium shape.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation

/**
 * The Int argument, as an indexed items block of a lazy list passes it, is ignored, so every
 * placeholder looks the same.
 */
internal val ActionListShimmerItem: @Composable LazyItemScope.(Int) -> Unit = {
    ShimmerAnimation(
        modifier = Modifier
            .height(90.dp)
            .clip(MaterialTheme.shapes.medium),
    )
}
