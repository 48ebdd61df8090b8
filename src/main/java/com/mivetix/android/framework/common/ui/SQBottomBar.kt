/*
 * Renders a Material bottom navigation bar from a list of items and reports taps through a
 * callback. SQBottomBar places a gradient shadow strip above a zero-elevation BottomNavigation,
 * then passes each item to the private BottomBarItem along with the bar's RowScope. An item counts
 * as selected when it equals selectedBottomBarItem. Selection state is not kept here: the caller
 * owns it and must pass the chosen item back in for the highlight to move.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.common.ui.model.BottomBarItem

/**
 * Passing a null selectedBottomBarItem shows every item as unselected.
 */
@Suppress("LongParameterList")
@Composable
fun SQBottomBar(
    items: List<BottomBarItem>,
    selectedBottomBarItem: BottomBarItem?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    onBottomBarItemSelected: (BottomBarItem) -> Unit
) {
    // An empty list draws nothing, not even the shadow strip.
    if (items.isEmpty()) {
        return
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gradient strip drawn above the bar as an elevation shadow
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(SQTheme.dimensions.bottomBarElevationHeight)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.10f)
                        )
                    )
                )
        )
        // Elevation is zero so that the gradient strip above gives the only shadow.
        BottomNavigation(
            modifier = Modifier.height(SQTheme.dimensions.bottomBarHeight),
            backgroundColor = backgroundColor,
            elevation = 0.dp
        ) {
            // Selection uses equality rather than identity, so if several items compare equal to
            // the selection, all of them show as selected.
            items.forEach { item ->
                BottomBarItem(
                    scope = this,
                    item = item,
                    isSelected = item == selectedBottomBarItem,
                    contentColor = contentColor,
                    onItemSelected = onBottomBarItemSelected
                )
            }
        }
    }
}

/**
 * Takes the RowScope explicitly because BottomNavigationItem can only be called inside a RowScope.
 */
@Composable
private fun BottomBarItem(
    scope: RowScope,
    item: BottomBarItem,
    isSelected: Boolean,
    contentColor: Color,
    onItemSelected: (BottomBarItem) -> Unit
) {
    val animatedVector = AnimatedImageVector.animatedVectorResource(item.iconRes)
    // The painter's atEnd flag follows isSelected, so the icon animates toward its end state when
    // the item becomes selected.
    val painter = rememberAnimatedVectorPainter(animatedVector, isSelected)
    with(scope) {
        // Tint is Unspecified, so the vector's own colors are drawn instead of contentColor. The
        // label resource also serves as the icon's content description.
        BottomNavigationItem(
            selected = isSelected,
            onClick = { onItemSelected(item) },
            icon = {
                Icon(
                    painter = when {
                        // An unselected item shows the static image vector instead of the animated
                        // painter, so it switches back at once rather than animating in reverse.
                        isSelected -> painter
                        else -> rememberVectorPainter(animatedVector.imageVector)
                    },
                    contentDescription = stringResource(item.labelRes),
                    tint = Color.Unspecified
                )
            },
            label = {
                Text(
                    text = stringResource(item.labelRes),
                    color = contentColor,
                    fontWeight = when {
                        // The label is heavier when selected (W500 versus W400), and its color
                        // stays contentColor in both states.
                        isSelected -> FontWeight.W500
                        else -> FontWeight.W400
                    },
                    style = SQTheme.typography.footnoteRegular
                )
            }
        )
    }
}
