/*
 * Builds an animated horizontal gradient brush for shimmer placeholders and passes it, with the
 * modifier and shape, to ShimmerAnimation. PaymentsShimmerAnimation picks one of two brush
 * builders from isInverted. Each builder runs its own infinite float transition and feeds the
 * current value into the gradient's end coordinate, so the brush changes as the value moves. The
 * two builders differ only in colour order, with payments_core_07 and payments_core_08 swapped.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

@Composable
fun PaymentsShimmerAnimation(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    isInverted: Boolean = false
) {
    // Only the chosen builder is called, so each composition of this function starts a single
    // infinite transition.
    val brush = when (isInverted) {
        false -> paymentsBrush()
        true -> paymentsBrushInverted()
    }

    ShimmerAnimation(modifier, shape, brush)
}

/**
 * Return a [Brush] for doing shimmer animation
 */
@Composable
private fun paymentsBrush(
    durationMillis: Int = 1_000,
    easing: Easing = FastOutLinearInEasing,
    repeatMode: RepeatMode = RepeatMode.Restart,
): Brush {
    val transition = rememberInfiniteTransition()
    // Rises from 0 to 1000 over durationMillis with the given easing; with Restart it jumps back
    // to 0 each cycle instead of reversing.
    val translate = transition
        .animateFloat(
            initialValue = 0f,
            targetValue = 1_000f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis, easing = easing),
                repeatMode = repeatMode
            )
        )

    // Colour stops are fractions of the span from startX to endX, so the band slides right as endX
    // grows; at a translate value of 500, core_08 covers x 250 to 350 px, and the default clamp
    // tile mode fills everything past x 500 with core_07.
    return Brush.horizontalGradient(
        colorStops = arrayOf(
            0.0f to colorResource(R.color.payments_core_07),
            0.5f to colorResource(R.color.payments_core_08),
            0.6f to colorResource(R.color.payments_core_08),
            0.7f to colorResource(R.color.payments_core_08),
            1.0f to colorResource(R.color.payments_core_07),
        ),
        startX = 0.0f,
        endX = translate.value,
    )
}

/**
 * Return a [Brush] for doing shimmer animation
 */
@Composable
private fun paymentsBrushInverted(
    durationMillis: Int = 1_000,
    easing: Easing = FastOutLinearInEasing,
    repeatMode: RepeatMode = RepeatMode.Restart,
): Brush {
    val transition = rememberInfiniteTransition()
    val translate = transition
        .animateFloat(
            initialValue = 0f,
            targetValue = 1_000f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis, easing = easing),
                repeatMode = repeatMode
            )
        )

    // Same geometry and timing as paymentsBrush, with the two colours exchanged.
    return Brush.horizontalGradient(
        colorStops = arrayOf(
            0.0f to colorResource(R.color.payments_core_08),
            0.5f to colorResource(R.color.payments_core_07),
            0.6f to colorResource(R.color.payments_core_07),
            0.7f to colorResource(R.color.payments_core_07),
            1.0f to colorResource(R.color.payments_core_08),
        ),
        startX = 0.0f,
        endX = translate.value,
    )
}
