package com.mivetix.android.framework.trading.mask.data.model

/**
 * Reference from an order type to one of the mask's fields.
 */
data class OrderTypeFieldIdDto(
    val id: String
)
