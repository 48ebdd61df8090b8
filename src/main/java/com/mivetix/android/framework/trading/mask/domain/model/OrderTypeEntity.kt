package com.mivetix.android.framework.trading.mask.domain.model

/**
 * An order type offered by the mask, with the fields it needs.
 */
data class OrderTypeEntity(
    val fields: List<TradingMaskFieldEntity.Field>,
    val orderType: String,
    val typeCode: String
)
