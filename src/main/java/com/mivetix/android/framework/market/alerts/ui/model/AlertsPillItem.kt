/*
 * Lists the alert categories shown as pills, each with a label and the navigation route to its
 * alert list, converted from the domain pill enum by constant name.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.market.alerts.domain.model.AlertsPillEntity

enum class AlertsPillItem(
    @StringRes val labelRes: Int,
    val route: RouteItem
) {
    NEWS_ALERTS(R.string.sq_news_alert, RouteItem.Market.Alerts.NewsAlerts.List),
    PRICE_ALERTS(R.string.sq_price_alert, RouteItem.Market.Alerts.PriceAlerts.List);

    companion object {
        /**
         * Throws IllegalArgumentException if the entity's name has no matching constant here.
         */
        fun fromEntity(entity: AlertsPillEntity): AlertsPillItem {
            return AlertsPillItem.valueOf(entity.name)
        }
    }
}
