/*
 * Implements Flow directly: collecting it collects the boolean source and maps each value through
 * a TabsSettingCollector.
 */
package com.mivetix.android.framework.market.root.domain

import com.mivetix.android.framework.common.domain.model.TabsSettingEntity
import com.mivetix.android.framework.market.root.domain.model.MarketTabEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabsSettingFlow(
    private val flow: Flow<Boolean>
) : Flow<TabsSettingEntity<MarketTabEntity>> {

    override suspend fun collect(collector: FlowCollector<TabsSettingEntity<MarketTabEntity>>) {
        // Suspends until the source completes, emitting one tab setting for each boolean received.
        flow.collect(TabsSettingCollector(collector))
    }
}
