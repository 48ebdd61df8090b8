/*
 * Renders a shaped placeholder filled with a gray gradient whose far end sweeps diagonally to give
 * a shimmer. One overload builds that animated brush from a duration, easing and repeat mode, and
 * the other takes any brush from the caller. Both pass the brush to ShimmerItem, which clips a
 * full-size Spacer to the shape through a Surface.
 */
package com.mivetix.payments.presentation.ui.view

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
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Length in milliseconds of one sweep of the default brush's end point from 0 to 1000.
 */
internal const val DEFAULT_ANIMATION_DURATION_IN_MILLIS = 1000

@Composable
internal fun ShimmerAnimation(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    durationMillis: Int = DEFAULT_ANIMATION_DURATION_IN_MILLIS,
    easing: Easing = FastOutLinearInEasing,
    repeatMode: RepeatMode = RepeatMode.Restart
) {
    val brush = defaultBrush(durationMillis, easing, repeatMode)
    ShimmerItem(modifier, shape, brush)
}

@Composable
internal fun ShimmerAnimation(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    brush: Brush,
) {
    ShimmerItem(modifier, shape, brush)
}

@Composable
private fun defaultBrush(
    durationMillis: Int = DEFAULT_ANIMATION_DURATION_IN_MILLIS,
    easing: Easing = FastOutLinearInEasing,
    repeatMode: RepeatMode = RepeatMode.Restart
): Brush {
    // The transition is remembered, so the animation keeps running across recompositions instead
    // of restarting, and being infinite it never stops on its own.
    val infiniteTransition = rememberInfiniteTransition()
    val brush = listOf(
        Color.Gray.copy(0.4f),
        Color.Gray.copy(0.2f),
        Color.Gray.copy(0.4f)
    )
    // Goes from 0 to 1000 each cycle: Restart jumps back to 0 and Reverse runs back down. Reading
    // its value below makes this composable recompose on each frame to rebuild the brush.
    val x = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = easing
            ),
            repeatMode = repeatMode
        )
    )
    // The start stays at (10, 10) while the end moves along the diagonal. At x = 500 the gradient
    // spans (10, 10) to (500, 500), and while x is below 10 the end lies before the start, so the
    // gradient runs backwards.
    return Brush.linearGradient(
        colors = brush,
        start = Offset(x = 10f, y = 10f),
        end = Offset(x = x.value, y = x.value)
    )
}

@Composable
private fun ShimmerItem(modifier: Modifier, shape: Shape, brush: Brush) {
    Surface(
        modifier = modifier,
        shape = shape
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(brush)
        )
    }
}
