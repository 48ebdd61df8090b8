package com.mivetix.android.widget.data.dataSource

import com.mivetix.android.widget.data.model.QuotesWidgetDisplayModeDto
import com.mivetix.android.widget.data.model.QuotesWidgetUpdateIntervalsDto
import kotlinx.coroutines.flow.Flow

interface QuotesWidgetConfigurationDataSource {

    fun getUpdateIntervals(): Flow<QuotesWidgetUpdateIntervalsDto>

    fun saveWidget(widgetId: Int, stockKeys: List<String>, displayMode: QuotesWidgetDisplayModeDto, intervalMs: Long)

    companion object {
        /**
         * The intervals offered, in milliseconds: 15 and 30 minutes, 1, 2 and 6 hours, 1 day (the
         * values of the widget_refresh_interval_value array).
         */
        val UPDATE_INTERVALS: List<Long> = listOf(900_000L, 1_800_000L, 3_600_000L, 7_200_000L, 21_600_000L, 86_400_000L)
    }
}
