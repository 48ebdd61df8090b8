/*
 * Maps an order type that lists field ids into a domain entity by looking up each id in the mask's
 * full field list.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.mivetix.android.framework.trading.mask.domain.model.OrderTypeEntity
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFieldEntity

data class OrderTypeDto(
    val fields: List<OrderTypeFieldIdDto>,
    val ordType: String,
    val typeCode: String
) {
    /**
     * Ids with no matching field are dropped, and a duplicated id takes its first match.
     */
    fun toEntity(tradingMaskFields: List<TradingMaskFieldDto>): OrderTypeEntity =
        OrderTypeEntity(
            fields = fields.mapNotNull { (id) ->
                tradingMaskFields.find { it.id == id }?.toEntity()
            },
            orderType = ordType,
            typeCode = typeCode
        )
}
