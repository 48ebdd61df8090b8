/*
 * Shows an animated vector drawable as an icon, playing its animation forward or back whenever
 * atEnd flips.
 */
package com.mivetix.android.framework.common.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AnimatedIcon(
    @DrawableRes iconRes: Int,
    atEnd: Boolean,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    // Tint is left unspecified so the drawable keeps its own colours instead of the default icon
    // tint.
    Icon(
        painter = rememberAnimatedVectorPainter(AnimatedImageVector.animatedVectorResource(iconRes), atEnd),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = Color.Unspecified,
    )
}
