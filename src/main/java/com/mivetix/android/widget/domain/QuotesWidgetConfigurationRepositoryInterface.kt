/*
 * The contract the repository fulfils for the widget set-up: the offered refresh intervals as a
 * flow, and a save of one widget's quotes, display mode and interval in milliseconds.
 */
package com.mivetix.android.widget.domain

import com.mivetix.android.widget.domain.model.QuotesWidgetDisplayModeEntity
import com.mivetix.android.widget.domain.model.QuotesWidgetUpdateIntervalsEntity
import kotlinx.coroutines.flow.Flow

interface QuotesWidgetConfigurationRepositoryInterface {

    fun getUpdateIntervals(): Flow<QuotesWidgetUpdateIntervalsEntity>

    fun saveWidget(widgetId: Int, quotes: List<String>, displayMode: QuotesWidgetDisplayModeEntity, interval: Long)
}
