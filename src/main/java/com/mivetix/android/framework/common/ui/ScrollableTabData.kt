package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    // Animate scroll to keep current tab centered in ScrollableTabRow
    private var selectedTab: Int? = null

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int
    ) {
        // Work is done only when the selection changes, so relayouts with the same tab never
        // restart the scroll animation.
        if (this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab
            // An out-of-range index, including any index into an empty list, skips scrolling but
            // is still stored as the selection.
            tabPositions.getOrNull(selectedTab)?.let {
                // Scrolling to the center of the tabRow to highlight the selected tab.
                // This is done by taking the absolute position of the selected tab in the Row,
                // and then subtracting half of the visible width minus half of the tab width.
                val calculatedOffset = calculateTabOffset(it, density, edgeOffset, tabPositions)
                // No coroutine is launched when the scroll is already at the target.
                if (scrollState.value != calculatedOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(
                            calculatedOffset,
                            animationSpec = ScrollableTabRowScrollSpec
                        )
                    }
                }
            }
        }
    }

    private fun calculateTabOffset(
        currentTab: TabPosition,
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>
    ): Int {
        // Never reached with an empty list, because getOrNull above returns null for it.
        val totalTabRowWidth = density.run { tabPositions.last().right.roundToPx() } + edgeOffset
        val visibleWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = density.run { currentTab.left.roundToPx() }
        val scrollerCenter = visibleWidth / 2
        val tabWidth = density.run { currentTab.width.roundToPx() }
        // Example: total 1000, maxValue 600, visible 400, tab left 500 and width 100 give 500 -
        // (200 - 50) = 350.
        val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
        // How much space we have to scroll. If the visible width is >= to the total width, then
        // we have no space to scroll as everything is always visible.
        val availableSpace = (totalTabRowWidth - visibleWidth).coerceAtLeast(0)
        // Clamping keeps tabs near either end from scrolling past the row's limits.
        return centeredTabOffset.coerceIn(0, availableSpace)
    }

}
