/*
 * Renders a horizontally scrollable row of selectable tabs with an animated, rounded indicator
 * under the selected one. The enum-settings overload only unpacks a TabsSettingItem and forwards
 * to the list overload. The list overload keeps the selected index in saved state and updates it
 * on click before calling onTabSelected. It passes the tab contents and an indicator lambda to a
 * private SubcomposeLayout-based ScrollableTabRow. That row measures and places the tabs, records
 * each tab's position and then composes the indicator from those positions. It reports each layout
 * to ScrollableTabData, while tabIndicatorOffset animates the indicator toward the selected tab's
 * position.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.mivetix.android.framework.common.ui.model.TabsSettingItem

import kotlin.math.max

/**
 * Forwards the setting's tab list and default index unchanged, so the size and index checks of the
 * list overload apply here too.
 */
@Composable
fun <T : Enum<T>> Tabs(
    tabsSetting: TabsSettingItem<T>,
    tabToStringMapper: @Composable (T) -> String,
    onTabSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = SQTheme.colors.core02,
    indicatorColor: Color = MaterialTheme.colors.primary,
) {
    Tabs(
        tabs = tabsSetting.tabs,
        tabToStringMapper = tabToStringMapper,
        onTabSelected = onTabSelected,
        modifier = modifier,
        defaultTabIndex = tabsSetting.defaultTabIndex,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        indicatorColor = indicatorColor,
    )
}

/**
 * Shows the tabs in a custom [ScrollableTabRow]. Nothing is shown unless there are at least
 * two tabs and [defaultTabIndex] is a valid index.
 */
@Composable
fun <T> Tabs(
    tabs: List<T>,
    tabToStringMapper: @Composable (T) -> String,
    onTabSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    defaultTabIndex: Int = 0,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = SQTheme.colors.core02,
    indicatorColor: Color = MaterialTheme.colors.primary,
) {
    // With fewer than two tabs, or a default index outside the list (for example index 3 for three
    // tabs), nothing is composed at all; the check also makes the first
    // tabPositions[selectedTabIndex] lookup in range.
    if (tabs.size > 1 && defaultTabIndex in tabs.indices) {
        // Keyed on tabs and defaultTabIndex, so a new list or default discards the saved selection
        // and starts again from the default.
        var selectedTabIndex by rememberSaveable(tabs, defaultTabIndex) {
            mutableIntStateOf(defaultTabIndex)
        }

        ScrollableTabRow(
            modifier = modifier,
            selectedTabIndex = selectedTabIndex,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            edgePadding = SQTheme.spacings.small,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .padding(horizontal = SQTheme.spacings.small, vertical = 0.dp)
                        .clip(CircleShape),
                    height = SQTheme.dimensions.tabIndicatorHeight,
                    color = indicatorColor,
                )
            },
            tabs = {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = index == selectedTabIndex,
                        onClick = {
                            selectedTabIndex = index
                            onTabSelected(tab)
                        },
                        modifier = Modifier.padding(
                            horizontal = SQTheme.spacings.small,
                            vertical = 0.dp,
                        ),
                    ) {
                        Text(text = tabToStringMapper(tab), style = SQTheme.typography.bodyMedium)
                        // Adds an xSmall gap under the label so the text stays clear of the
                        // indicator, which is pinned to the bottom of the row.
                        Spacer(Modifier.height(SQTheme.spacings.xSmall))
                    }
                }
            },
        )
    }
}

/**
 * Indicator positions are given in Dp from the row's own left edge, so the first tab's left
 * already includes edgePadding.
 */
@Composable
private fun ScrollableTabRow(
    selectedTabIndex: Int,
    backgroundColor: Color,
    contentColor: Color,
    edgePadding: Dp,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit,
    tabs: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A zero-elevation Surface supplies the background and the content colour that the tabs and
    // text inherit.
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = 0.dp,
    ) {
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Remembered against the scroll state and coroutine scope, so one ScrollableTabData object
        // lives across recompositions until either of them changes.
        val scrollableTabRowData = remember(scrollState, coroutineScope) {
            ScrollableTabData(
                scrollState = scrollState,
                coroutineScope = coroutineScope,
            )
        }

        // Because horizontalScroll measures its content with unbounded max width, tabs keep their
        // natural widths and the row can grow wider than the screen; wrapContentSize(CenterStart)
        // keeps a narrower row at the start.
        SubcomposeLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.CenterStart)
                .horizontalScroll(scrollState)
                .selectableGroup()
                .clipToBounds(),
        ) { constraints ->
            val padding = edgePadding.roundToPx()
            // Tabs are subcomposed and measured first because the indicator can only be built once
            // their widths are known.
            val tabPlaceables = subcompose(TabSlots.Tabs, tabs).map { it.measure(constraints) }

            // Width is both edge paddings plus every tab's width: with 16px padding and tabs of
            // 100px and 140px, the row is 16*2+100+140 = 272px wide. Height is the tallest tab.
            var layoutWidth = padding * 2
            var layoutHeight = 0

            tabPlaceables.forEach { placeable ->
                layoutWidth += placeable.width
                layoutHeight = max(layoutHeight, placeable.height)
            }


            layout(layoutWidth, layoutHeight) {
                // Tabs sit edge to edge from the left padding; in the example above they land at
                // 16px and 116px, and those offsets become the Dp positions.
                var left = padding
                val tabPositions = mutableListOf<TabPosition>()

                tabPlaceables.forEach { placeable ->
                    placeable.placeRelative(left, 0)
                    tabPositions.add(TabPosition(left.toDp(), placeable.width.toDp()))
                    left += placeable.width
                }

                // The indicator is composed inside the placement block since it needs the
                // positions gathered just above. It is measured at the fixed full row size, so its
                // own modifiers decide where it draws.
                val indicatorPlaceables = subcompose(TabSlots.Indicator) {
                    indicator(tabPositions)
                }.map { it.measure(Constraints.fixed(layoutWidth, layoutHeight)) }

                // Placed at the origin; the horizontal offset comes from tabIndicatorOffset, not
                // from this placement.
                indicatorPlaceables.forEach { placeable ->
                    placeable.placeRelative(0, 0)
                }

                // Runs on every placement pass and passes the density, the edge padding in pixels,
                // all tab positions and the current selection to the shared tab data.
                scrollableTabRowData.onLaidOut(
                    density = this@SubcomposeLayout,
                    edgeOffset = padding,
                    tabPositions = tabPositions,
                    selectedTab = selectedTabIndex,
                )
            }
        }
    }
}

/**
 * Animates the indicator's width and horizontal offset towards [currentTabPosition].
 */
private fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // Name and value shown for this modifier in the layout inspector.
        name = "tabIndicatorOffset"
        value = currentTabPosition
    },
) {
    // Width and offset animate separately with the same 250 ms FastOutSlowIn tween, so the
    // indicator slides and resizes in step when the selection changes.
    val currentWidth = animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
    )

    val indicatorOffset = animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
    )
    // Fills the full fixed row width, pins the indicator to the bottom-left, then shifts it by the
    // animated left and narrows it to the animated width.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset.value)
        .width(currentWidth.value)
}

/**
 * Uses the same 250 ms FastOutSlowIn timing as the indicator animations above.
 */
internal val ScrollableTabRowScrollSpec: AnimationSpec<Float> =
    tween(
        durationMillis = 250,
        easing = FastOutSlowInEasing,
    )
