package com.mivetix.android.widget.domain

import com.mivetix.android.widget.domain.model.QuotesWidgetDisplayModeEntity
import com.mivetix.android.widget.domain.model.QuotesWidgetUpdateIntervalsEntity
import kotlinx.coroutines.flow.Flow

/**
 * The settings of a home-screen quotes widget: its quotes, display mode and refresh interval.
 */
class QuotesWidgetConfigurationUseCases(
    private val quotesWidgetConfigurationRepository: QuotesWidgetConfigurationRepositoryInterface,
) {
    fun getUpdateIntervals(): Flow<QuotesWidgetUpdateIntervalsEntity> =
        quotesWidgetConfigurationRepository.getUpdateIntervals()

    /**
     * [quotes] are stock keys in slot order, "" for an empty slot; [interval] is in milliseconds.
     */
    fun saveWidget(widgetId: Int, quotes: List<String>, displayMode: QuotesWidgetDisplayModeEntity, interval: Long) =
        quotesWidgetConfigurationRepository.saveWidget(widgetId, quotes, displayMode, interval)
}
