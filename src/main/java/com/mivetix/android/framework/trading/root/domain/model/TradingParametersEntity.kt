package com.mivetix.android.framework.trading.root.domain.model

/**
 * Parameters of an order, handed from the mask to the confirmation step.
 */
data class TradingParametersEntity(
    val fieldParams: Map<String, String>,
    val postEvent: Map<String, String>,
    val sendBack: Map<String, String>,
    val stockKey: String?,
    val transactionType: TransactionTypeEntity?
)
