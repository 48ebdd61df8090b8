package com.mivetix.android.framework.chartsV2.settings.presentation.model

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorParameterEntity

/**
 * A parameter of an indicator as shown and edited in the settings.
 */
data class ChartIndicatorParameterItem(
    val type: Type,
    val value: Float,
) {
    /** Periods are whole numbers ("20"), the deviation multiplier keeps one decimal ("2.5"). */
    val formattedValue: String
        get() = if (type.isDecimal) String.format("%.1f", value) else value.toInt().toString()

    fun toEntity() = ChartIndicatorParameterEntity(ChartIndicatorParameterEntity.Type.valueOf(type.name), value)

    /**
     * [color] is the colour of the line drawn for the parameter; [minValue] and [maxValue] bound
     * the picker of whole-number parameters.
     */
    enum class Type(
        @StringRes val labelRes: Int,
        @ColorInt val color: Int,
        val isDecimal: Boolean,
        val minValue: Int,
        val maxValue: Int,
    ) {
        COMPUTATION_PERIOD(R.string.sq_period, 0xFF1E88E5.toInt(), false, 2, 200),
        COMPUTATION_PERIOD_LONG(R.string.sq_period_long_serie, 0xFF8E24AA.toInt(), false, 2, 250),
        COMPUTATION_PERIOD_MEDIUM(R.string.sq_period_medium_serie, 0xFFFB8C00.toInt(), false, 2, 250),
        COMPUTATION_PERIOD_SHORT(R.string.sq_period_short_serie, 0xFF009900.toInt(), false, 2, 250),
        SIGNAL_COMPUTATION_PERIOD(R.string.sq_period_signal_serie, 0xFFE53935.toInt(), false, 2, 100),
        STANDARD_DEVIATION_MULTIPLIER(R.string.sq_bollinger_deviation, 0xFF757575.toInt(), true, 1, 5),
    }

    companion object {
        fun fromEntity(entity: ChartIndicatorParameterEntity) =
            ChartIndicatorParameterItem(Type.valueOf(entity.type.name), entity.value)
    }
}
