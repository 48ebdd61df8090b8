/*
 * Adapts a stream of market settings entities into presentation items. Each received value is cast
 * to MarketSettingsEntity, converted with MarketSettingsItem.fromEntity, and forwarded to the
 * wrapped downstream collector.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.domain.model.MarketSettingsEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.MarketSettingsItem

import kotlinx.coroutines.flow.FlowCollector

class MarketSettingsMapCollector<T>(private val collector: FlowCollector<MarketSettingsItem>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is checked against MarketSettingsEntity at runtime, so any other value type
        // throws ClassCastException and ends collection.
        val entity = value as MarketSettingsEntity
        val item = MarketSettingsItem.fromEntity(entity)
        collector.emit(item)
    }
}
