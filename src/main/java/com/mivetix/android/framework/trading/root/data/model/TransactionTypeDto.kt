package com.mivetix.android.framework.trading.root.data.model

import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity

/**
 * [value] is the code the backend expects in "order.transaction".
 */
enum class TransactionTypeDto(val value: String) {
    BUY("B"),
    CONTINUE("C"),
    SELL("S");

    companion object {
        fun fromEntity(entity: TransactionTypeEntity) = valueOf(entity.name)
    }
}
