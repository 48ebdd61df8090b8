/*
 * Renders one alert row of a lazy list by index and passes the current edit-mode flag to the
 * caller's row composable. Every row before the last can be followed by a divider. The last row
 * gets a bottom-rounded layout instead.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.SQDivider

internal class AlertItemsContent<T : Any>(
    private val alerts: List<T>,
    private val useDivider: Boolean,
    private val alertItem: @Composable (T, Boolean) -> Unit,
    private val dirty: Int,
    private val isInEditMode: MutableState<Boolean>,
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            val item = alerts[index]
            // In a one-item list, index 0 equals lastIndex, so that single row gets the rounded
            // layout and no divider.
            if (index < alerts.lastIndex) {
                alertItem(item, isInEditMode.value)
                if (useDivider) {
                    SQDivider()
                }
            } else {
                // The last item closes the collection with rounded bottom corners
                BottomRoundedCollectionLayout {
                    alertItem(item, isInEditMode.value)
                }
            }
        }
    }
}
