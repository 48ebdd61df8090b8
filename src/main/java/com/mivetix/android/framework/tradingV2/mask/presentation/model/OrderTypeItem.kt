/*
 * Order types offered in the mask, each with its label and the order code sent with the order;
 * conversion to and from OrderTypeEntity goes by constant name.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.tradingV2.mask.domain.model.OrderTypeEntity

/**
 * [orderId] is the code sent as the order's "order.orderType".
 */
enum class OrderTypeItem(@StringRes val labelRes: Int, val orderId: Int) {
    LIMIT(R.string.sq_order_type_limit, 2),
    STOP_LIMIT(R.string.sq_order_type_stop_limit, 4),
    ;

    /**
     * valueOf throws IllegalArgumentException if the other enum lacks this name.
     */
    fun toEntity() = OrderTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: OrderTypeEntity) = valueOf(entity.name)
    }
}
