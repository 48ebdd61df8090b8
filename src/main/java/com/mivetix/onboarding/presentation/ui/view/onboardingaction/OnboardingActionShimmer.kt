package com.mivetix.onboarding.presentation.ui.view.onboardingaction

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation

/**
 * Placeholder of an action row while the actions load.
 */
@Composable
fun OnboardingActionShimmer(modifier: Modifier = Modifier) {
    // The caller's modifier is applied before fillMaxWidth, so any size or padding the caller sets
    // constrains the full-width fill.
    ShimmerAnimation(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
    )
}
