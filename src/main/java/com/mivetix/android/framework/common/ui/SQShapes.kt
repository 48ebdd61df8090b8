/*
 * Groups the rounded-corner shapes used by the UI, built from the clip and noClip radii in
 * SQShapesKt.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The top-rounded shape has 10dp top corners and square bottom corners, and the bottom-rounded
 * shape is the reverse.
 */
data class SQShapes(
    val rectangleTopRounded: RoundedCornerShape = RoundedCornerShape(
        topStart = clip,
        topEnd = clip,
        bottomStart = noClip,
        bottomEnd = noClip,
    ),
    val rectangleBottomRounded: RoundedCornerShape = RoundedCornerShape(
        topStart = noClip,
        topEnd = noClip,
        bottomStart = clip,
        bottomEnd = clip,
    ),
    val smallRoundedCornerShape: RoundedCornerShape = RoundedCornerShape(8.dp),
    val mediumRoundedCornerShape: RoundedCornerShape = RoundedCornerShape(12.dp),
)
