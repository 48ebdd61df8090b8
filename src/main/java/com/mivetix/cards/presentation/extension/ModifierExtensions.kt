/*
 * Compose Modifier helpers for a clickable whose indication defaults to none, a short pulsing
 * scale driven by a flag, and a shimmering loading placeholder coloured from SQTheme. Each one
 * builds its modifier inside composed, so it can read animation state and theme colours at the
 * place where it is used.
 */
package com.mivetix.cards.presentation.extension

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.mivetix.cards.presentation.ui.theme.SQTheme

fun Modifier.noRippleClickable(
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    indication: Indication? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed {
    // Forwards every argument to clickable, so with indication left null no ripple or other press
    // feedback is drawn.
    clickable(
        indication = indication,
        interactionSource = interactionSource,
        onClick = onClick,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role
    )
}

fun Modifier.shake(enabled: Boolean) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "shake"
        properties["enabled"] = enabled
    }
) {
    // While enabled is true, scale animates toward 0.9 with five 50 ms linear tweens in reverse
    // mode, about 250 ms in all. The odd count ends it shrunk at 0.9, and it springs back to 1
    // when the flag clears.
    val scale by animateFloatAsState(
        targetValue = if (enabled) 0.9f else 1f,
        animationSpec = repeatable(
            iterations = 5,
            animation = tween(durationMillis = 50, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )
    // Scale is applied only while enabled, so clearing the flag snaps the content to full size at
    // once.
    Modifier.graphicsLayer {
        scaleX = if (enabled) scale else 1f
        scaleY = if (enabled) scale else 1f
    }
}

fun Modifier.placeholder(
    isVisible: Boolean = true,
    shape: Shape = RoundedCornerShape(12.dp)
) = composed {
    // The named visible, color and highlight arguments resolve to the accompanist overload rather
    // than this function. When isVisible is false, the content shows with no placeholder.
    this.placeholder(
        visible = isVisible,
        color = SQTheme.colors.core06,
        shape = shape,
        highlight = PlaceholderHighlight.shimmer(
            highlightColor = SQTheme.colors.core08
        )
    )
}
