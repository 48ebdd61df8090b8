/*
 * Wraps a downstream collector so that each nullable string it receives is passed on as a pair of
 * the fixed period and its ChartFrequencyDto.
 */
package com.mivetix.android.framework.chartsV2.settings.data.dataSource

import com.mivetix.android.framework.chartsV2.settings.data.model.ChartFrequencyDto
import com.mivetix.android.framework.chartsV2.settings.data.model.PeriodDto

import com.mivetix.android.framework.common.extensions.toEnumOrNull
import kotlinx.coroutines.flow.FlowCollector

class PeriodFrequencyCollector(
    private val collector: FlowCollector<Pair<PeriodDto, ChartFrequencyDto?>>,
    private val period: PeriodDto
) : FlowCollector<String?> {
    /**
     * Null becomes an empty string, so toEnumOrNull always gets a non-null receiver.
     */
    override suspend fun emit(value: String?) {
        collector.emit(period to value.orEmpty().toEnumOrNull<ChartFrequencyDto>())
    }
}
