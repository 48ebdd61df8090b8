/*
 * Joins per-period frequency flows into one flow of a period-to-frequency map.
 */
package com.mivetix.android.framework.chartsV2.settings.data.dataSource

import com.mivetix.android.framework.chartsV2.settings.data.model.ChartFrequencyDto
import com.mivetix.android.framework.chartsV2.settings.data.model.PeriodDto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class PeriodsFrequencyFlow(
    private val flows: Array<Flow<Pair<PeriodDto, ChartFrequencyDto?>>>
) : Flow<Map<PeriodDto, ChartFrequencyDto?>> {

    /**
     * combine emits nothing until every flow has produced a value, then rebuilds the map whenever
     * any flow emits; if two flows share a period, toMap keeps the pair from the later array
     * entry.
     */
    override suspend fun collect(collector: FlowCollector<Map<PeriodDto, ChartFrequencyDto?>>) {
        combine(flows.asList()) { it.toMap() }.collect(collector)
    }
}
