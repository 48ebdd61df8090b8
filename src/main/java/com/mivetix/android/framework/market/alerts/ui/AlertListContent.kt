/*
 * Adds an alert section to a lazy list: a title item first, then one item per alert. The title and
 * every row share one edit-mode state, so changing it updates both. The title also gets the
 * notifications-info flags. Each row is drawn by AlertItemsContent with dividers turned on.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class AlertListContent<T : Any>(
    private val alerts: List<T>,
    private val sectionName: String,
    private val dirty: Int,
    private val isInEditMode: MutableState<Boolean>,
    private val showNotificationsInfo: Boolean,
    private val isNotificationsInfoVisible: MutableState<Boolean>,
    private val alertItem: @Composable (item: T, hasEditableItems: Boolean) -> Unit,
) {

    fun invoke(scope: LazyListScope) {
        scope.item(contentType = "ContainerTitle") {
            AlertListTitle(
                sectionName = sectionName,
                dirty = dirty,
                inEditMode = isInEditMode,
                showNotificationsInfo = showNotificationsInfo,
                isNotificationsInfoVisible = isNotificationsInfoVisible
            )
        }
        // The count equals alerts.size, so every index handed to AlertItemsContent is inside the
        // list. An empty list adds only the title.
        scope.items(
            count = alerts.size,
            contentType = bottomRoundedContentType(alerts),
        ) { index ->
            AlertItemsContent(
                alerts = alerts,
                useDivider = true,
                alertItem = alertItem,
                dirty = dirty,
                isInEditMode = isInEditMode
            ).invoke(this, index)
        }
    }
}
