/*
 * Adapts a downstream tab-setting collector into a boolean collector. Each flag becomes a tab list
 * in the fixed order quotes, news, watchlists, alerts, with alerts dropped when the flag is false,
 * and is forwarded downstream.
 */
package com.mivetix.android.framework.market.root.domain

import com.mivetix.android.framework.common.domain.model.TabsSettingEntity
import com.mivetix.android.framework.market.root.domain.model.MarketTabEntity
import com.mivetix.android.framework.market.root.domain.model.MarketTabEntity.ALERTS
import com.mivetix.android.framework.market.root.domain.model.MarketTabEntity.NEWS
import com.mivetix.android.framework.market.root.domain.model.MarketTabEntity.QUOTES
import com.mivetix.android.framework.market.root.domain.model.MarketTabEntity.WATCHLISTS
import kotlinx.coroutines.flow.FlowCollector

class TabsSettingCollector(
    private val collector: FlowCollector<TabsSettingEntity<MarketTabEntity>>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The alerts tab is only shown when the user is logged in or pending biometric authentication
        val tabs = listOfNotNull(
            QUOTES,
            NEWS,
            WATCHLISTS,
            ALERTS.takeIf { value }
        )
        // QUOTES always comes first, so defaultTabIndex is 0 whether the list has four tabs (true)
        // or three (false).
        collector.emit(
            TabsSettingEntity(
                defaultTabIndex = tabs.indexOf(QUOTES),
                tabs = tabs
            )
        )
    }
}
