package com.mivetix.android.widget.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.helper.Preferences
import com.mivetix.android.widget.data.model.QuotesWidgetDisplayModeDto
import com.mivetix.android.widget.data.model.QuotesWidgetUpdateIntervalsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Keeps each widget's settings in the app preferences under "<key><widget id>", where QuotesWidget
 * reads them through Preferences: the stock keys comma-separated, the display mode by name, the
 * interval in milliseconds.
 */
class QuotesWidgetConfigurationRealDataSource(
    private val preferences: SharedPreferences,
) : QuotesWidgetConfigurationDataSource {

    /** A new widget starts with the interval QuotesWidget uses when none is stored. */
    override fun getUpdateIntervals(): Flow<QuotesWidgetUpdateIntervalsDto> = flowOf(
        QuotesWidgetUpdateIntervalsDto(
            intervals = QuotesWidgetConfigurationDataSource.UPDATE_INTERVALS,
            selectedInterval = Preferences.DEFAULT_WIDGET_REFRESH,
        )
    )

    override fun saveWidget(widgetId: Int, stockKeys: List<String>, displayMode: QuotesWidgetDisplayModeDto, intervalMs: Long) {
        preferences.edit {
            putString(PreferencesKeys.WIDGET_STOCK_KEYS + widgetId, stockKeys.joinToString(separator = ","))
            putString(PreferencesKeys.WIDGET_DISPLAY_MODE + widgetId, displayMode.name)
            putLong(PreferencesKeys.WIDGET_REFRESH_INTERVAL + widgetId, intervalMs)
        }
    }
}
