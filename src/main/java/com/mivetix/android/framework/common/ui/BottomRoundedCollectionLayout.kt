package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Last item of a collection: the content on the container color with rounded bottom corners,
 * inset on both sides by horizontalPaddingToRemove.
 */
@Composable
fun BottomRoundedCollectionLayout(
    modifier: Modifier = Modifier,
    horizontalPaddingToRemove: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPaddingToRemove),
        shape = SQTheme.shapes.rectangleBottomRounded,
        color = SQTheme.colors.container,
        content = content,
    )
}
