package com.mivetix.android.framework.tradingV2.mask.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.tradingV2.mask.domain.model.InputFieldEntity
import java.math.BigDecimal

/**
 * A representation of a specific input field on the mask.
 */
@Keep
sealed class InputFieldDto(
    val defaultValue: BigDecimal?,

    val min: BigDecimal?,

    val max: BigDecimal?,
    private val isMinInclusive: Boolean?,

    private val isMaxInclusive: Boolean?,
    val suffix: String?,

    private val stepRanges: List<StepRangeDto>?
) {

    /**
     * The quantity input field.
     */
    class QuantityInputFieldDto(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeDto>?
    ) : InputFieldDto(
        defaultValue,
        min,
        max,
        isMinInclusive,
        isMaxInclusive,
        suffix,
        stepRanges
    )

    /**
     * The total input field.
     */
    class TotalInputFieldDto(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeDto>?
    ) : InputFieldDto(
        defaultValue,
        min,
        max,
        isMinInclusive,
        isMaxInclusive,
        suffix,
        stepRanges
    )

    /**
     * The limit input field.
     */
    class LimitInputFieldDto(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeDto>?
    ) : InputFieldDto(
        defaultValue,
        min,
        max,
        isMinInclusive,
        isMaxInclusive,
        suffix,
        stepRanges
    )

    /**
     * The trigger input field.
     */
    class TriggerInputFieldDto(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeDto>?
    ) : InputFieldDto(
        defaultValue,
        min,
        max,
        isMinInclusive,
        isMaxInclusive,
        suffix,
        stepRanges
    )

    /**
     * Converts this DTO to a domain [InputFieldEntity].
     */
    fun toEntity() = stepRanges?.mapNotNull { it.toEntity() }.let { convertedStepRanges ->
        when (this) {
            is LimitInputFieldDto -> InputFieldEntity.LimitInputFieldEntity(
                defaultValue = defaultValue,
                min = min,
                max = max,
                isMinInclusive = isMinInclusive,
                isMaxInclusive = isMaxInclusive,
                suffix = suffix,
                stepRanges = convertedStepRanges
            )
            is QuantityInputFieldDto -> InputFieldEntity.QuantityInputFieldEntity(
                defaultValue = defaultValue,
                min = min,
                max = max,
                isMinInclusive = isMinInclusive,
                isMaxInclusive = isMaxInclusive,
                suffix = suffix,
                stepRanges = convertedStepRanges
            )
            is TotalInputFieldDto -> InputFieldEntity.TotalInputFieldEntity(
                defaultValue = defaultValue,
                min = min,
                max = max,
                isMinInclusive = isMinInclusive,
                isMaxInclusive = isMaxInclusive,
                suffix = suffix,
                stepRanges = convertedStepRanges
            )
            is TriggerInputFieldDto -> InputFieldEntity.TriggerInputFieldEntity(
                defaultValue = defaultValue,
                min = min,
                max = max,
                isMinInclusive = isMinInclusive,
                isMaxInclusive = isMaxInclusive,
                suffix = suffix,
                stepRanges = convertedStepRanges
            )
        }
    }
}
