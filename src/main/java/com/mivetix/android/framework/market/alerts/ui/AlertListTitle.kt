/*
 * Places the alert list's section header row inside a lazy list, passing the section name and the
 * shared edit-mode and notification-info states through unchanged.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Title row of an alert list; [dirty] is not read.
 */
@Composable
internal fun LazyItemScope.AlertListTitle(
    sectionName: String,
    dirty: Int,
    inEditMode: MutableState<Boolean>,
    showNotificationsInfo: Boolean,
    isNotificationsInfoVisible: MutableState<Boolean>,
) {
    // AlertListSectionItem returns a function over the item scope, and invoking it with this draws
    // the row inside the current lazy item.
    AlertListSectionItem(sectionName, inEditMode, showNotificationsInfo, isNotificationsInfoVisible).invoke(this)
}
