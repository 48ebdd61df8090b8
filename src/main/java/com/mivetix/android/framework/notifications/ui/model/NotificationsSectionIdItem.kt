/*
 * Maps a domain section id to the UI enum that holds the string resource for its label.
 */
package com.mivetix.android.framework.notifications.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.notifications.domain.model.NotificationsSectionIdEntity

enum class NotificationsSectionIdItem(@StringRes val labelRes: Int) {
    ALERTS(R.string.sq_market_tab_alerts),
    BANK(R.string.sq_bank),
    ;

    companion object {
        fun fromEntity(entity: NotificationsSectionIdEntity): NotificationsSectionIdItem {
            // The match is by name, so an entity name with no constant here makes valueOf throw
            // IllegalArgumentException.
            return NotificationsSectionIdItem.valueOf(entity.name)
        }
    }
}
