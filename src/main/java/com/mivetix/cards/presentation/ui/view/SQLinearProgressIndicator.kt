/*
 * Draws a rounded horizontal track with a gradient fill whose width is a percentage of the track's
 * measured width, animating each change of the progress value, with optional centered text showing
 * that value. The outer Box reports its pixel width, converted to dp, into state, and the inner
 * Box scales that width by the animated percentage. A LaunchedEffect copies each new progress into
 * the animation target, so the fill eases from its previous value instead of jumping.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Displays a progress indicator with the specified height.
 *
 * Use this composable to show a linear progress indicator with customizable size, progress value,
 * and background color.
 *
 * @param modifier - Modifier applied to the progress indicator container.
 * @param thickness - Height of the progress bar.
 * @param progress - Current progress percentage from 0 to 100.
 * @param backgroundColor - Color of the background bar. Defaults to [SQTheme.colors.core06].
 * @param enableProgressIndicator - Whether to display the progress text indicator (e.g., '40 %').
 */
@Composable
fun SQLinearProgressIndicator(
    modifier: Modifier = Modifier,
    thickness: Dp = 16.dp,
    progress: Int,
    backgroundColor: Color = SQTheme.colors.core06,
    progressGradientColor: List<Color> = listOf(SQTheme.colors.brand00, SQTheme.colors.brand00),
    enableProgressIndicator: Boolean = false,
) {
    val density = LocalDensity.current
    // Starts at 0, so on first composition the fill animates up from empty to the given progress
    // rather than appearing at full size.
    var progressValue by remember { mutableFloatStateOf(0f) }
    // Stays 0.dp until the first onSizeChanged callback, so before layout the fill has zero width
    // whatever the progress is.
    var widthInDp by remember { mutableStateOf(0.dp) }

    // Animates between targets over PROGRESS_ANIM_DURATION milliseconds with FastOutSlowInEasing,
    // easing toward each new target.
    val animatedProgress by animateFloatAsState(
        targetValue = progressValue,
        animationSpec = tween(durationMillis = PROGRESS_ANIM_DURATION, easing = FastOutSlowInEasing),
        label = ""
    )

    // Keyed on progress, so the effect reruns and sets a new animation target only when the
    // progress value changes.
    LaunchedEffect(progress) {
        progressValue = progress.toFloat()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .height(thickness)
                .background(backgroundColor)
                .onSizeChanged { widthInDp = with(density) { it.width.toDp() } }
        ) {
            // Fill width is track width times animated percentage over 100, for example a 200dp
            // track at 75 gives 150dp. Values above 100 are capped at the full track width.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .height(thickness)
                    .background(Brush.horizontalGradient(progressGradientColor))
                    .width((widthInDp * animatedProgress / 100).coerceAtMost(widthInDp))
            )

            // The text shows the target progress, not the animated value, so the label changes at
            // once while the bar still moves.
            if (enableProgressIndicator) {
                Text(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    text = "$progress %",
                    color = SQTheme.colors.core01,
                    style = SQTheme.typography.captionSmallMedium,
                )
            }
        }
    }
}

/**
 * Preview showing a 16dp bar at 75 percent with the text label enabled.
 */
@CombinedPreviewsWithBackground
@Composable
fun SQLinearProgressIndicatorPreview() {
    SQLinearProgressIndicator(
        thickness = 16.dp,
        progress = 75,
        enableProgressIndicator = true
    )
}

/**
 * Duration in milliseconds of the tween that moves the fill to each new progress.
 */
private const val PROGRESS_ANIM_DURATION = 1500
