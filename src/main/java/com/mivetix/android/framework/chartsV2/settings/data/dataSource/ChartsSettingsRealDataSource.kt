/*
 * Persists chart settings in the given SharedPreferences and reads them back, mostly as Flows.
 * Enum settings (chart type, intraday display, active indicator, overlay, per-period bar
 * frequency) are saved by their constant name under fixed string keys. Indicator parameters are
 * saved as floats under one key per indicator and parameter type. Each setter writes straight to
 * preferences. Each getter reads the same key, so a getter sees only values written under the
 * matching key constant in the companion object.
 */
package com.mivetix.android.framework.chartsV2.settings.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartFrequencyDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorParameterDto
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartIndicatorParameterDto.Type
import com.mivetix.android.framework.chartsV2.settings.data.model.ChartTypeDto
import com.mivetix.android.framework.chartsV2.settings.data.model.IntradayDisplayDto
import com.mivetix.android.framework.chartsV2.settings.data.model.PeriodDto
import com.mivetix.android.framework.common.extensions.getEnumAsFlow
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.common.extensions.toEnumOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * All state lives in the injected preferences, so several instances over the same preferences file
 * read and write the same settings.
 */
class ChartsSettingsRealDataSource(private val preferences: SharedPreferences) : ChartsSettingsDataSource {

    // region Chart type

    override fun getChartType(): Flow<ChartTypeDto> =
        preferences.getEnumAsFlow(CHART_TYPE_PREFERENCE_KEY, DEFAULT_CHART_TYPE)

    override fun setChartType(chartType: ChartTypeDto) {
        // The value is saved as the enum constant name, so renaming a ChartTypeDto constant makes
        // earlier stored values unreadable as that constant; androidx edit applies by default, so
        // the write reaches memory at once and disk asynchronously.
        preferences.edit { putString(CHART_TYPE_PREFERENCE_KEY, chartType.name) }
    }

    // endregion

    // region Intraday display

    override fun getIntradayDisplay(): Flow<IntradayDisplayDto> =
        preferences.getEnumAsFlow(INTRADAY_DISPLAY_PREFERENCE_KEY, DEFAULT_INTRADAY_DISPLAY)

    override fun setIntradayDisplay(intradayDisplay: IntradayDisplayDto) {
        preferences.edit { putString(INTRADAY_DISPLAY_PREFERENCE_KEY, intradayDisplay.name) }
    }

    // endregion

    // region Indicators

    override fun getActiveIndicator(): Flow<ChartIndicatorDto> =
        preferences.getEnumAsFlow(CHART_INDICATOR_PREFERENCE_KEY, DEFAULT_CHART_INDICATOR)

    override fun setActiveIndicator(indicator: ChartIndicatorDto) {
        preferences.edit { putString(CHART_INDICATOR_PREFERENCE_KEY, indicator.name) }
    }

    /**
     * Uses the same enum as the active indicator but its own key and a NONE default, so overlay
     * and indicator are stored independently.
     */
    override fun getActiveOverlay(): Flow<ChartIndicatorDto> =
        preferences.getEnumAsFlow(CHART_OVERLAY_PREFERENCE_KEY, DEFAULT_CHART_OVERLAY)

    override fun setActiveOverlay(overlay: ChartIndicatorDto) {
        preferences.edit { putString(CHART_OVERLAY_PREFERENCE_KEY, overlay.name) }
    }

    /**
     * Throws IllegalStateException for NONE or VOLUME, or for a parameter type the indicator's key
     * mapping does not list, before anything is written.
     */
    override fun setIndicatorParameterValue(
        indicator: ChartIndicatorDto,
        parameter: ChartIndicatorParameterDto,
        value: Float
    ) {
        // The key depends on both indicator and parameter type, so MOVING_AVERAGE and
        // EXPONENTIAL_MOVING_AVERAGE keep separate values for the same COMPUTATION_PERIOD_SHORT
        // type.
        val indicatorPreferenceKey = getIndicatorParameterPreferenceKey(indicator, parameter)
        preferences.edit { putFloat(indicatorPreferenceKey, value) }
    }

    /**
     * The returned flow is cold and reads preferences when collected, not when this method is
     * called; each collection emits one list in the input order and then completes, so later
     * writes are seen only by a new collection.
     */
    override fun getIndicatorParametersValues(
        indicator: ChartIndicatorDto,
        parameters: List<ChartIndicatorParameterDto>
    ): Flow<List<ChartIndicatorParameterDto>> {
        // Short-cut for no parameters; the flow below would also emit an empty list.
        if (parameters.isEmpty()) return flowOf(emptyList())

        // An unsupported indicator or parameter type throws only when the flow is collected, since
        // key lookup runs inside the builder.
        return flow {
            // Parameters without a stored value keep their own value
            val values = parameters.map { parameter ->
                val indicatorPreferenceKey = getIndicatorParameterPreferenceKey(indicator, parameter)
                // The contains check is what lets unset parameters keep their incoming value; the
                // 0f default passed to getFloat is never returned, because the key is known to
                // exist.
                if (preferences.contains(indicatorPreferenceKey)) {
                    parameter.copy(value = preferences.getFloat(indicatorPreferenceKey, 0f))
                } else {
                    parameter
                }
            }
            emit(values)
        }
    }

    /**
     * Dispatches by indicator to a per-indicator key table. For example, MOVING_AVERAGE with
     * COMPUTATION_PERIOD_LONG gives "chart_indicator_moving_average_computation_period_long".
     */
    private fun getIndicatorParameterPreferenceKey(
        indicator: ChartIndicatorDto,
        parameter: ChartIndicatorParameterDto
    ): String =
        when (indicator) {
            ChartIndicatorDto.BOLLINGER_BANDS -> getBollingerBandsPreferenceKey(parameter)
            ChartIndicatorDto.EXPONENTIAL_MOVING_AVERAGE -> getExponentialMovingAveragePreferenceKey(parameter)
            ChartIndicatorDto.MOVING_AVERAGE -> getMovingAveragePreferenceKey(parameter)
            ChartIndicatorDto.MOVING_AVERAGE_CONVERGENCE_DIVERGENCE -> getMovingAverageConvergenceDivergencePreferenceKey(parameter)

            // These indicators have no stored parameters, so any request for them fails instead of
            // falling back to a shared key.
            ChartIndicatorDto.NONE,
            ChartIndicatorDto.VOLUME -> error("Unsupported parameter ${parameter.type} for indicator $indicator")
        }

    /**
     * Bollinger bands accept only COMPUTATION_PERIOD and STANDARD_DEVIATION_MULTIPLIER. A
     * COMPUTATION_PERIOD_SHORT request here throws, even though moving averages accept it.
     */
    private fun getBollingerBandsPreferenceKey(parameter: ChartIndicatorParameterDto) =
        when (parameter.type) {
            Type.COMPUTATION_PERIOD -> BOLLINGER_BANDS_COMPUTATION_PERIOD_PREFERENCE_KEY
            Type.STANDARD_DEVIATION_MULTIPLIER -> BOLLINGER_BANDS_STANDARD_DEVIATION_MULTIPLIER_PREFERENCE_KEY

            else -> error("Unsupported parameter ${parameter.type} for indicator ${ChartIndicatorDto.BOLLINGER_BANDS}")
        }

    /**
     * Accepts the short, medium and long computation periods; any other type throws.
     */
    private fun getExponentialMovingAveragePreferenceKey(parameter: ChartIndicatorParameterDto) =
        when (parameter.type) {
            Type.COMPUTATION_PERIOD_SHORT -> EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_SHORT_PREFERENCE_KEY
            Type.COMPUTATION_PERIOD_MEDIUM -> EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_MEDIUM_PREFERENCE_KEY
            Type.COMPUTATION_PERIOD_LONG -> EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_LONG_PREFERENCE_KEY

            else -> error("Unsupported parameter ${parameter.type} for indicator ${ChartIndicatorDto.EXPONENTIAL_MOVING_AVERAGE}")
        }

    /**
     * Same three types as the exponential version but maps them to distinct keys, so the two
     * indicators never share values.
     */
    private fun getMovingAveragePreferenceKey(parameter: ChartIndicatorParameterDto) =
        when (parameter.type) {
            Type.COMPUTATION_PERIOD_SHORT -> MOVING_AVERAGE_COMPUTATION_PERIOD_SHORT_PREFERENCE_KEY
            Type.COMPUTATION_PERIOD_MEDIUM -> MOVING_AVERAGE_COMPUTATION_PERIOD_MEDIUM_PREFERENCE_KEY
            Type.COMPUTATION_PERIOD_LONG -> MOVING_AVERAGE_COMPUTATION_PERIOD_LONG_PREFERENCE_KEY

            else -> error("Unsupported parameter ${parameter.type} for indicator ${ChartIndicatorDto.MOVING_AVERAGE}")
        }

    /**
     * Accepts short and long periods plus a signal period, with no medium period;
     * COMPUTATION_PERIOD_MEDIUM throws here.
     */
    private fun getMovingAverageConvergenceDivergencePreferenceKey(parameter: ChartIndicatorParameterDto) =
        when (parameter.type) {
            Type.COMPUTATION_PERIOD_SHORT ->
                MOVING_AVERAGE_CONVERGENCE_DIVERGENCE_COMPUTATION_PERIOD_SHORT_PREFERENCE_KEY
            Type.COMPUTATION_PERIOD_LONG ->
                MOVING_AVERAGE_CONVERGENCE_DIVERGENCE_COMPUTATION_PERIOD_LONG_PREFERENCE_KEY
            Type.SIGNAL_COMPUTATION_PERIOD ->
                MOVING_AVERAGE_CONVERGENCE_DIVERGENCE_SIGNAL_COMPUTATION_PERIOD_PREFERENCE_KEY

            else -> error("Unsupported parameter ${parameter.type} for indicator ${ChartIndicatorDto.MOVING_AVERAGE_CONVERGENCE_DIVERGENCE}")
        }

    // endregion

    // region Frequency

    override fun getPeriodsFrequency(periods: List<PeriodDto>): Flow<Map<PeriodDto, ChartFrequencyDto?>> {
        // combine over no flows would emit nothing, so an empty list is answered with a single
        // empty map instead.
        if (periods.isEmpty()) return flowOf(emptyMap())

        // The combined flow emits a map only after every period's flow has emitted at least once,
        // and again whenever any of them emits. If only ONE_WEEK has a stored frequency, asking
        // for ONE_WEEK and ALL yields ONE_WEEK mapped to that frequency and ALL mapped to null. A
        // period listed twice gives one map entry.
        return combine(
            periods
                .map { period ->
                    val periodPreferenceKey = getPeriodFrequencyPreferenceKey(period)
                    // A null default marks an unset period, so the map holds null rather than a
                    // default frequency; the stored name is then turned into a constant by
                    // toEnumOrNull.
                    preferences.getStringAsFlow(periodPreferenceKey, null)
                        .map { rawFrequency -> period to rawFrequency?.toEnumOrNull<ChartFrequencyDto>() }
                }
        ) { it.toMap() }
    }

    /**
     * Stored by constant name under the period's key, matching what getPeriodsFrequency parses
     * back.
     */
    override fun setPeriodFrequency(period: PeriodDto, frequency: ChartFrequencyDto) {
        val preferenceKey = getPeriodFrequencyPreferenceKey(period)
        preferences.edit { putString(preferenceKey, frequency.name) }
    }

    /**
     * The when covers every PeriodDto constant without an else branch, so adding a period fails
     * compilation until it gets a key here.
     */
    private fun getPeriodFrequencyPreferenceKey(period: PeriodDto) =
        when (period) {
            PeriodDto.INTRADAY -> CHART_PERIOD_INTRADAY_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.ONE_WEEK -> CHART_PERIOD_ONE_WEEK_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.ONE_MONTH -> CHART_PERIOD_ONE_MONTH_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.THREE_MONTHS -> CHART_PERIOD_THREE_MONTHS_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.SIX_MONTHS -> CHART_PERIOD_SIX_MONTHS_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.ONE_YEAR -> CHART_PERIOD_ONE_YEAR_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.FIVE_YEARS -> CHART_PERIOD_FIVE_YEARS_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.ALL -> CHART_PERIOD_ALL_BAR_FREQUENCY_PREFERENCE_KEY
            PeriodDto.YEAR_TO_DATE -> CHART_PERIOD_YEAR_TO_DATE_BAR_FREQUENCY_PREFERENCE_KEY
        }

    // endregion

    private companion object {
        /**
         * These key strings are what is persisted on the device; changing one leaves values
         * written under the old key unread.
         */
        private const val CHART_TYPE_PREFERENCE_KEY = "chart_type"
        private val DEFAULT_CHART_TYPE = ChartTypeDto.LINE_CHART

        private const val INTRADAY_DISPLAY_PREFERENCE_KEY = "intraday_display"
        private val DEFAULT_INTRADAY_DISPLAY = IntradayDisplayDto.CURRENT_TIME

        private const val CHART_INDICATOR_PREFERENCE_KEY = "chart_indicator"
        /**
         * Volume is the indicator shown when none has been chosen.
         */
        private val DEFAULT_CHART_INDICATOR = ChartIndicatorDto.VOLUME

        private const val CHART_OVERLAY_PREFERENCE_KEY = "chart_overlay"
        private val DEFAULT_CHART_OVERLAY = ChartIndicatorDto.NONE

        /**
         * Indicator parameter keys share a "chart_indicator_" prefix followed by the indicator and
         * the parameter name.
         */
        private const val MOVING_AVERAGE_COMPUTATION_PERIOD_SHORT_PREFERENCE_KEY =
            "chart_indicator_moving_average_computation_period_short"
        private const val MOVING_AVERAGE_COMPUTATION_PERIOD_MEDIUM_PREFERENCE_KEY =
            "chart_indicator_moving_average_computation_period_medium"
        private const val MOVING_AVERAGE_COMPUTATION_PERIOD_LONG_PREFERENCE_KEY =
            "chart_indicator_moving_average_computation_period_long"

        private const val EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_SHORT_PREFERENCE_KEY =
            "chart_indicator_exponential_moving_average_computation_period_short"
        private const val EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_MEDIUM_PREFERENCE_KEY =
            "chart_indicator_exponential_moving_average_computation_period_medium"
        private const val EXPONENTIAL_MOVING_AVERAGE_COMPUTATION_PERIOD_LONG_PREFERENCE_KEY =
            "chart_indicator_exponential_moving_average_computation_period_long"

        private const val MOVING_AVERAGE_CONVERGENCE_DIVERGENCE_COMPUTATION_PERIOD_SHORT_PREFERENCE_KEY =
            "chart_indicator_moving_average_convergence_divergence_computation_period_short"
        private const val MOVING_AVERAGE_CONVERGENCE_DIVERGENCE_COMPUTATION_PERIOD_LONG_PREFERENCE_KEY =
            "chart_indicator_moving_average_convergence_divergence_computation_period_long"
        private const val MOVING_AVERAGE_CONVERGENCE_DIVERGENCE_SIGNAL_COMPUTATION_PERIOD_PREFERENCE_KEY =
            "chart_indicator_moving_average_convergence_divergence_signal_computation_period"

        private const val BOLLINGER_BANDS_COMPUTATION_PERIOD_PREFERENCE_KEY =
            "chart_indicator_bollinger_bands_computation_period"
        private const val BOLLINGER_BANDS_STANDARD_DEVIATION_MULTIPLIER_PREFERENCE_KEY =
            "chart_indicator_bollinger_bands_standard_deviation_multiplier"

        /**
         * Every period has its own frequency key; none has a stored default, so unset periods read
         * as null.
         */
        private const val CHART_PERIOD_INTRADAY_BAR_FREQUENCY_PREFERENCE_KEY = "chart_period_frequency_intraday"
        private const val CHART_PERIOD_ONE_WEEK_BAR_FREQUENCY_PREFERENCE_KEY = "chart_period_frequency_one_week"
        private const val CHART_PERIOD_ONE_MONTH_BAR_FREQUENCY_PREFERENCE_KEY = "chart_period_frequency_one_month"
        private const val CHART_PERIOD_THREE_MONTHS_BAR_FREQUENCY_PREFERENCE_KEY =
            "chart_period_frequency_three_months"
        private const val CHART_PERIOD_SIX_MONTHS_BAR_FREQUENCY_PREFERENCE_KEY = "chart_period_frequency_six_months"
        private const val CHART_PERIOD_ONE_YEAR_BAR_FREQUENCY_PREFERENCE_KEY = "chart_period_frequency_one_year"
        private const val CHART_PERIOD_FIVE_YEARS_BAR_FREQUENCY_PREFERENCE_KEY = "chart_period_frequency_five_years"
        private const val CHART_PERIOD_ALL_BAR_FREQUENCY_PREFERENCE_KEY = "chart_period_frequency_all"
        private const val CHART_PERIOD_YEAR_TO_DATE_BAR_FREQUENCY_PREFERENCE_KEY =
            "chart_period_frequency_year_to_date"
    }
}
