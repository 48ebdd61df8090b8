/*
 * Draws a drawable resource as a square image with no content description, so accessibility
 * services skip it. The caller's modifier goes on the outer `Box` and `size` goes on the image
 * itself. So a larger box places the 30dp default image by `contentAlignment`.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SQIcon(
    modifier: Modifier = Modifier,
    size: Dp = 30.dp,
    @DrawableRes imageRes: Int,
    contentScale: ContentScale = ContentScale.Fit,
    contentAlignment: Alignment = Alignment.Center,
    colorFilter: ColorFilter? = null
) = Box(modifier = modifier, contentAlignment = contentAlignment) {
    // A null `colorFilter` keeps the drawable's own colours, while a tint filter recolours it.
    Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier = Modifier.size(size),
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}
