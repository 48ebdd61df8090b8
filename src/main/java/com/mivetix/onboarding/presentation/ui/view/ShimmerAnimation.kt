/*
 * Renders a shimmering placeholder. An infinite transition animates a float, that float moves the
 * end point of a gray linear gradient, and the gradient fills a Card clipped to the caller's
 * shape. ShimmerAnimation holds the animation state and builds the brush on every offset change,
 * while ShimmerItem only paints it. Callers can change the duration, easing and repeat mode to
 * alter the timing.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

private const val DEFAULT_ANIMATION_DURATION_IN_MILLIS = 1000

@Composable
fun ShimmerAnimation(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    durationMillis: Int = DEFAULT_ANIMATION_DURATION_IN_MILLIS,
    easing: Easing = FastOutLinearInEasing,
    repeatMode: RepeatMode = RepeatMode.Restart
) {
    val transition = rememberInfiniteTransition()
    // Each cycle the offset runs from 0 to 800 pixels. With the default 1000 ms and Restart, it
    // reaches 800 after one second and then jumps back to 0, so the sweep starts again from the
    // top-left.
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 800f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = easing
            ),
            repeatMode = repeatMode
        )
    )

    // The gradient's end point moves diagonally to sweep the shimmer across the item
    val brush = Brush.linearGradient(
        colors = shimmerColorShades,
        start = Offset(x = 10f, y = 10f),
        end = Offset(x = offset, y = offset)
    )
    ShimmerItem(modifier, shape, brush)
}

/**
 * The outer shades (alpha 0.4) around a fainter middle (0.2) form a lighter band that travels with
 * the gradient's end point.
 */
val shimmerColorShades = listOf(
    Color.Gray.copy(0.4f),
    Color.Gray.copy(0.2f),
    Color.Gray.copy(0.4f)
)

@Composable
private fun ShimmerItem(modifier: Modifier, shape: Shape, brush: Brush) {
    // The Card clips the Spacer to the given shape, so the gradient fills exactly the circle or
    // rounded outline the caller passed.
    Card(modifier = modifier, shape = shape) {
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(brush)
        )
    }
}
