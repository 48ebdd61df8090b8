/*
 * Maps a flow of nullable strings to a flow of period/frequency pairs, for one PeriodDto set at
 * construction.
 */
package com.mivetix.android.framework.chartsV2.settings.data.dataSource

import com.mivetix.android.framework.chartsV2.settings.data.model.ChartFrequencyDto
import com.mivetix.android.framework.chartsV2.settings.data.model.PeriodDto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PeriodFrequencyFlow(
    private val source: Flow<String?>,
    private val period: PeriodDto
) : Flow<Pair<PeriodDto, ChartFrequencyDto?>> {

    /**
     * Each collection subscribes to source again, and a PeriodFrequencyCollector converts each
     * value.
     */
    override suspend fun collect(collector: FlowCollector<Pair<PeriodDto, ChartFrequencyDto?>>) {
        source.collect(PeriodFrequencyCollector(collector, period))
    }
}
