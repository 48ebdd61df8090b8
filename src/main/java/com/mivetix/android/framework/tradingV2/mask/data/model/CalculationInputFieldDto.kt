package com.mivetix.android.framework.tradingV2.mask.data.model

import androidx.annotation.Keep

/**
 * The field associated to a specific input.
 */
@Keep
enum class CalculationInputFieldDto {

    /**
     * Associated to a specific quantity input value.
     */
    QUANTITY,

    /**
     * Associated to a specific total input value.
     */
    TOTAL
}
