package com.mivetix.cards.presentation.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

private const val FLIP_DURATION_MS = 400
private const val HALF_TURN = 90f

/**
 * A card that turns around its vertical axis when cardFace changes, showing frontContent or
 * backContent.
 */
@Composable
fun SQFlipCardComponent(
    modifier: Modifier = Modifier,
    cardFace: CardFace,
    frontContent: @Composable () -> Unit,
    backContent: @Composable () -> Unit,
) {
    val rotation by animateFloatAsState(
        targetValue = cardFace.angle,
        animationSpec = tween(durationMillis = FLIP_DURATION_MS),
        label = "cardFlip",
    )
    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer {
                rotationY = rotation
                cameraDistance = 12f * density
            },
    ) {
        if (rotation <= HALF_TURN) {
            frontContent()
        } else {
            // The back is mirrored back so it reads the right way round.
            Box(modifier = Modifier.fillMaxSize().graphicsLayer { rotationY = 180f }) {
                backContent()
            }
        }
    }
}
