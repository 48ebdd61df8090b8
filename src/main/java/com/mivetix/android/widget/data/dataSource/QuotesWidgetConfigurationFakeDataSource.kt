package com.mivetix.android.widget.data.dataSource

import com.mivetix.android.helper.Preferences
import com.mivetix.android.widget.data.model.QuotesWidgetDisplayModeDto
import com.mivetix.android.widget.data.model.QuotesWidgetUpdateIntervalsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Offers the same intervals as the real source and keeps the saved widgets in memory for the life
 * of this instance, leaving the app preferences untouched.
 */
class QuotesWidgetConfigurationFakeDataSource : QuotesWidgetConfigurationDataSource {

    private val savedWidgets = mutableMapOf<Int, Triple<List<String>, QuotesWidgetDisplayModeDto, Long>>()

    override fun getUpdateIntervals(): Flow<QuotesWidgetUpdateIntervalsDto> = flowOf(
        QuotesWidgetUpdateIntervalsDto(
            intervals = QuotesWidgetConfigurationDataSource.UPDATE_INTERVALS,
            selectedInterval = Preferences.DEFAULT_WIDGET_REFRESH,
        )
    )

    override fun saveWidget(widgetId: Int, stockKeys: List<String>, displayMode: QuotesWidgetDisplayModeDto, intervalMs: Long) {
        savedWidgets[widgetId] = Triple(stockKeys, displayMode, intervalMs)
    }
}
