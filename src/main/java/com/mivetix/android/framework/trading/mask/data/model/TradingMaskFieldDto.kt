/*
 * Converts one trading mask field from the data layer into a domain field, choosing the variant
 * from its type. Input fields turn their numeric or text default into a string by data type and
 * keep bounds and step ranges. Labels keep only their text. Selections keep the default index and
 * options, and null lists become empty.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFieldEntity

data class TradingMaskFieldDto(
    val canEmpty: Boolean,
    val dataType: DataType,
    val defaultIndex: Int,
    val defaultValue: String?,
    val defaultValueNumber: Double?,
    val editable: Boolean,
    val formattedMax: String?,
    val formattedMin: String?,
    val id: String,
    val inclusiveMax: Boolean?,
    val inclusiveMin: Boolean?,
    val max: Double?,
    val min: Double?,
    val name: String,
    val options: List<OptionDto>?,
    val param: String?,
    val stepRanges: List<StepRangeDto>?,
    val suffix: String?,
    val text: String,
    val type: Type,
) {
    enum class Type {
        INPUT,
        LABEL,
        SELECTION,
    }

    enum class DataType {
        DOUBLE,
        INT,
        STRING,
    }

    fun toEntity(): TradingMaskFieldEntity.Field = when (type) {
        Type.INPUT -> {
            val value = when (dataType) {
                // Kotlin's Double.toBigDecimal parses the double's string form, and toPlainString
                // avoids exponent notation: 1.0E7 becomes "10000000".
                DataType.DOUBLE -> defaultValueNumber?.toBigDecimal()?.toPlainString()
                // toInt truncates toward zero, so 2.9 becomes "2" and -2.9 becomes "-2".
                DataType.INT -> defaultValueNumber?.toInt()?.toString()
                DataType.STRING -> defaultValue
            }
            TradingMaskFieldEntity.Field.Input(
                id = id,
                name = name,
                param = param,
                isEditable = editable,
                dataType = TradingMaskFieldEntity.Field.Input.DataTypeEntity.valueOf(dataType.name),
                defaultValue = value,
                min = min?.toBigDecimal(),
                formattedMin = formattedMin,
                isMinInclusive = inclusiveMin ?: true,
                max = max?.toBigDecimal(),
                formattedMax = formattedMax,
                isMaxInclusive = inclusiveMax ?: true,
                canBeEmpty = canEmpty,
                suffix = suffix,
                stepRanges = stepRanges?.map { it.toEntity() }.orEmpty(),
            )
        }

        Type.LABEL -> {
            TradingMaskFieldEntity.Field.Label(
                id = id,
                name = name,
                text = text,
                param = param,
            )
        }

        Type.SELECTION -> {
            TradingMaskFieldEntity.Field.Selection(
                id = id,
                name = name,
                param = param,
                defaultIndex = defaultIndex,
                options = options?.map { it.toEntity() }.orEmpty(),
            )
        }
    }
}
