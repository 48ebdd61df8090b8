/*
 * Draws a Compose column on a filled background with rounded corners, top-start aligned. The
 * uniform overload passes one radius to all four corners of the per-corner overload, which builds
 * the shape used for both painting and clipping.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.ui.theme.SQTheme

// Uses the same corner radius for all four corners.
@Composable
fun SQRoundedColumn(
    modifier: Modifier = Modifier,
    size: Dp = 12.dp,
    backgroundColor: Color = SQTheme.colors.container,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The corner names as arguments pick the per-corner overload, so a size of 8.dp gives 8.dp on
    // every corner.
    SQRoundedColumn(
        modifier = modifier,
        backgroundColor = backgroundColor,
        topStart = size,
        topEnd = size,
        bottomStart = size,
        bottomEnd = size,
        content = content,
    )
}

@Composable
fun SQRoundedColumn(
    modifier: Modifier = Modifier,
    topStart: Dp = 12.dp,
    topEnd: Dp = 12.dp,
    bottomStart: Dp = 12.dp,
    bottomEnd: Dp = 12.dp,
    backgroundColor: Color = SQTheme.colors.container,
    content: @Composable ColumnScope.() -> Unit,
) {
    // One shape serves both modifiers, so the painted edge and the clip edge match.
    val roundedCornersShape = RoundedCornerShape(
        topStart = topStart,
        topEnd = topEnd,
        bottomStart = bottomStart,
        bottomEnd = bottomEnd,
    )
    // The caller's modifier comes first, so padding passed in lies outside the background. The
    // clip after it keeps children from drawing past the rounded corners.
    Column(
        modifier = modifier
            .background(backgroundColor, roundedCornersShape)
            .clip(roundedCornersShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}
