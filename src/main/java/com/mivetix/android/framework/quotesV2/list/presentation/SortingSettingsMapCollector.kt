/*
 * Maps each sorting settings entity to a SortingSettingsItem. It casts the value, converts it with
 * SortingSettingsItem.fromEntity and passes the result to the wrapped collector.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.domain.model.SortingSettingsEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingSettingsItem

import kotlinx.coroutines.flow.FlowCollector

class SortingSettingsMapCollector<T>(private val collector: FlowCollector<SortingSettingsItem>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is checked at runtime against SortingSettingsEntity, so a value of any other
        // type throws ClassCastException.
        val entity = value as SortingSettingsEntity
        val item = SortingSettingsItem.fromEntity(entity)
        collector.emit(item)
    }
}
