/*
 * Presents a Flow of SortingSettingsEntity as a Flow of SortingSettingsItem, converting each
 * entity through SortingSettingsMapCollector.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.domain.model.SortingSettingsEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingSettingsItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortingSettingsMapFlow(private val source: Flow<SortingSettingsEntity>) : Flow<SortingSettingsItem> {

    override suspend fun collect(collector: FlowCollector<SortingSettingsItem>) {
        // Every collect call collects source afresh, and each item goes downstream in the same
        // call without buffering.
        source.collect(SortingSettingsMapCollector(collector))
    }
}
