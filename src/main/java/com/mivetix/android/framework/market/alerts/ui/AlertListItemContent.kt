/*
 * Renders one alert row by passing the stored item and the current edit-mode flag to the
 * caller-supplied alertItem composable.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class AlertListItemContent(
    private val scope: LazyItemScope,
    private val index: Int,
    private val item: Any?,
    private val alertItem: @Composable (Any?, Boolean) -> Unit,
    private val isInEditMode: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Reading the flag here makes the row recompose when edit mode changes.
        alertItem(item, isInEditMode.value)
    }
}
