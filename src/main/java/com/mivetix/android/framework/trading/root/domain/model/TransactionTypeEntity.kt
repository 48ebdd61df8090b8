package com.mivetix.android.framework.trading.root.domain.model

/**
 * Side of an order. CONTINUE places an order whose side is already set by the mask (e.g. a modify).
 */
enum class TransactionTypeEntity {
    BUY,
    CONTINUE,
    SELL
}
