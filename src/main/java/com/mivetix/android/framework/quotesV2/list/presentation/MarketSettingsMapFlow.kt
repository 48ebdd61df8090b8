/*
 * Exposes a Flow of MarketSettingsItem by collecting a source of MarketSettingsEntity through
 * MarketSettingsMapCollector, which converts each entity as it arrives.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.domain.model.MarketSettingsEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.MarketSettingsItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarketSettingsMapFlow(private val source: Flow<MarketSettingsEntity>) : Flow<MarketSettingsItem> {

    override suspend fun collect(collector: FlowCollector<MarketSettingsItem>) {
        // Each collect call collects source again, and every item is emitted downstream within
        // that same call.
        source.collect(MarketSettingsMapCollector(collector))
    }
}
