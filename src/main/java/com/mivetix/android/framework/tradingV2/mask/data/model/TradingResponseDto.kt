/*
 * Wraps the optional disclaimer and trading mask of a trading response into a domain entity,
 * converting each only when present and keeping null otherwise.
 */
package com.mivetix.android.framework.tradingV2.mask.data.model

import com.mivetix.android.framework.trading.root.data.model.TradingDisclaimerDto
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity

data class TradingResponseDto(
    val disclaimer: TradingDisclaimerDto?,

    val trademask: TradingMaskDto?
) {
    fun toEntity(): TradingResponseEntity {
        return TradingResponseEntity(disclaimer?.toEntity(), trademask?.toEntity())
    }
}
