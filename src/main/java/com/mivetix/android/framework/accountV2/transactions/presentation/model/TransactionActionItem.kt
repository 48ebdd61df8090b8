package com.mivetix.android.framework.accountV2.transactions.presentation.model

/**
 * Actions that get a colour of their own in the list.
 */
enum class TransactionActionItem {
    BUY,
    SELL,
}
