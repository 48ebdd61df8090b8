/*
 * Builds the list of alert tabs to show from two white-label feature flags, and emits a new list
 * whenever either flag changes.
 */
package com.mivetix.android.framework.market.alerts.domain

import com.mivetix.android.framework.market.alerts.domain.model.AlertsPillEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class AlertsTabsUseCases(
    private val whiteLabelUseCases: WhiteLabelUseCases
) {

    /**
     * combine emits only after both flows have emitted once. With prices true and news false the
     * result is [PRICE_ALERTS], and with both false it is empty. The price tab always comes before
     * the news tab.
     */
    fun getPills(): Flow<List<AlertsPillEntity>> =
        combine(
            whiteLabelUseCases.hasNewsAlerts(),
            whiteLabelUseCases.hasPriceAlerts()
        ) { hasNews, hasPrices ->
            listOfNotNull(
                if (hasPrices) AlertsPillEntity.PRICE_ALERTS else null,
                if (hasNews) AlertsPillEntity.NEWS_ALERTS else null
            )
        }
}
