/*
 * Adapts the data source's raw values to domain enums and back. Reading turns millisecond
 * intervals into interval entities; saving converts the display mode to its stored form and passes
 * the other values through.
 */
package com.mivetix.android.widget.data

import com.mivetix.android.widget.data.dataSource.QuotesWidgetConfigurationDataSource
import com.mivetix.android.widget.data.model.QuotesWidgetDisplayModeDto
import com.mivetix.android.widget.domain.QuotesWidgetConfigurationRepositoryInterface
import com.mivetix.android.widget.domain.model.QuotesWidgetDisplayModeEntity
import com.mivetix.android.widget.domain.model.QuotesWidgetUpdateIntervalEntity
import com.mivetix.android.widget.domain.model.QuotesWidgetUpdateIntervalsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class QuotesWidgetConfigurationRepository(
    private val quotesWidgetConfigurationDataSource: QuotesWidgetConfigurationDataSource,
) : QuotesWidgetConfigurationRepositoryInterface {

    /**
     * Intervals with no matching entity are left out; a preselection without one falls back to
     * the longest interval offered.
     */
    override fun getUpdateIntervals(): Flow<QuotesWidgetUpdateIntervalsEntity> =
        quotesWidgetConfigurationDataSource.getUpdateIntervals().map { dto ->
            val intervals = dto.intervals.mapNotNull { QuotesWidgetUpdateIntervalEntity.fromValueMs(it) }
            // If neither the preselection nor any offered value matches an entity, ONE_DAY is
            // used. Intervals [900000, 5] with a preselection of 1000 give [FIFTEEN_MINUTES] with
            // FIFTEEN_MINUTES selected; when no value matches, the list is empty and ONE_DAY is
            // selected.
            QuotesWidgetUpdateIntervalsEntity(
                intervals = intervals,
                selectedInterval = QuotesWidgetUpdateIntervalEntity.fromValueMs(dto.selectedInterval)
                    ?: intervals.maxByOrNull { it.valueMs }
                    ?: QuotesWidgetUpdateIntervalEntity.ONE_DAY,
            )
        }

    /**
     * The interval is passed on unchecked, so a value that is not in the offered list is stored as
     * given.
     */
    override fun saveWidget(widgetId: Int, quotes: List<String>, displayMode: QuotesWidgetDisplayModeEntity, interval: Long) =
        quotesWidgetConfigurationDataSource.saveWidget(
            widgetId = widgetId,
            stockKeys = quotes,
            displayMode = QuotesWidgetDisplayModeDto.fromEntity(displayMode),
            intervalMs = interval,
        )
}
