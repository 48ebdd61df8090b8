package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * How the quotes of a list are ordered; NONE keeps the order of the list.
 */
enum class SortingMethodEntity {
    ASK,
    ASK_SIZE,
    BID,
    BID_SIZE,
    CHANGE,
    CHANGE_PERCENT,
    CURRENCY,
    EXCHANGE,
    LAST,
    LAST_TIME,
    NAME,
    NONE,
    SECTOR,
    SYMBOL,
}
