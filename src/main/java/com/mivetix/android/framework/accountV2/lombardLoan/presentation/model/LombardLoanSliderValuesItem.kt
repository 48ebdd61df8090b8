/*
 * Carries slider bounds from the domain entity and snaps a slider progress value onto a step grid
 * that starts at minValue.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanSliderValuesEntity
import java.math.BigDecimal
import kotlin.math.roundToInt

data class LombardLoanSliderValuesItem(
    val initialValue: BigDecimal,
    val maxLimit: LombardLoanSliderValuesMaxLimitItem,
    val maxValue: BigDecimal,
    val minAllowedValue: BigDecimal,
    val minValue: BigDecimal,
    val stepsCount: Int,
    val step: Int
) {
    companion object {
        /**
         * stepsCount is the truncated count of whole steps between minValue and maxValue: min 100,
         * max 1000 and step 50 give 18. A step of 0 gives 0 rather than dividing by zero.
         */
        fun fromEntity(entity: LombardLoanSliderValuesEntity) = LombardLoanSliderValuesItem(
            initialValue = entity.initialValue,
            maxLimit = LombardLoanSliderValuesMaxLimitItem.fromEntity(entity.maxLimit),
            maxValue = entity.maxValue,
            minAllowedValue = entity.minAllowedValue,
            minValue = entity.minValue,
            stepsCount = if (entity.step == 0) 0 else ((entity.maxValue.toDouble() - entity.minValue.toDouble()) / entity.step).toInt(),
            step = entity.step
        )
    }

    /**
     * Progress is taken as an offset from minValue and rounded to the nearest step: minValue 100,
     * step 50 and progress 70 give 1.4, rounded to 1, so 150. A step of 0 returns minValue.
     */
    fun roundToNearestStep(progress: Int): Int {
        return if (step == 0) {
            minValue.toInt()
        } else {
            (minValue.toInt() + step * (progress / step.toFloat()).roundToInt())
        }
    }
}
