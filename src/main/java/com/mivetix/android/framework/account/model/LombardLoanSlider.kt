/*
 * Maps slider positions to integer amounts: position n gives minValue plus n steps, and the number
 * of positions is the range divided by the step.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class LombardLoanSlider(
        var initialValue: Int = 0,
        var maxLimit: LombardLoanSliderMaxLimit? = null,
        var maxValue: Int = 0,
        var minAllowedValue: Int = 0,
        var minValue: Int = 0,
        var step: Int = 0
) : Serializable {
    /**
     * With step 500 and minValue 1000, position 3 gives 1000 + 1500 = 2500.
     */
    fun getAmountForStep(step: Int): Int {
        return this.step * step + minValue
    }

    /**
     * Integer division drops a partial step (min 0, max 1100, step 500 gives 2), and a zero step
     * returns 0 rather than dividing by zero.
     */
    fun getStepsCount(): Int {
        return if (step == 0) 0 else (maxValue - minValue) / step
    }
}
