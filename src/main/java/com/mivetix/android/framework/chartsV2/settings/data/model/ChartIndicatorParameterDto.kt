/*
 * Holds one indicator parameter as a type plus a Float value and converts it to and from the
 * domain entity. The value is passed through unchanged, while the nested type enum is mapped by
 * constant name.
 */
package com.mivetix.android.framework.chartsV2.settings.data.model

import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorParameterEntity

data class ChartIndicatorParameterDto(
    val type: Type,
    val value: Float
) {
    fun toEntity(): ChartIndicatorParameterEntity = ChartIndicatorParameterEntity(
        type = type.toEntity(),
        value = this.value
    )

    enum class Type {
        COMPUTATION_PERIOD,
        COMPUTATION_PERIOD_LONG,
        COMPUTATION_PERIOD_MEDIUM,
        COMPUTATION_PERIOD_SHORT,
        SIGNAL_COMPUTATION_PERIOD,
        STANDARD_DEVIATION_MULTIPLIER,
        ;

        // Both directions need the two Type enums to share every constant name; otherwise valueOf
        // throws.
        fun toEntity(): ChartIndicatorParameterEntity.Type = ChartIndicatorParameterEntity.Type.valueOf(name)

        companion object {
            fun fromEntity(entity: ChartIndicatorParameterEntity.Type): Type = valueOf(entity.name)
        }
    }

    companion object {
        fun fromEntity(entity: ChartIndicatorParameterEntity) = ChartIndicatorParameterDto(
            type = Type.fromEntity(entity.type),
            value = entity.value
        )
    }
}
