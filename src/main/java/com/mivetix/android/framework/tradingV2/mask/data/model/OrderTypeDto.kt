package com.mivetix.android.framework.tradingV2.mask.data.model

import androidx.annotation.Keep

/**
 * Constant names are kept as is because the domain order type maps to them by name.
 */
@Keep
enum class OrderTypeDto {

    /**
     * A buy or sell order at the specified price or better.
     */
    LIMIT,

    /**
     * A buy or sell limit order that is only executed when the
     * trigger price has been traded.
     */
    STOP_LIMIT
}
