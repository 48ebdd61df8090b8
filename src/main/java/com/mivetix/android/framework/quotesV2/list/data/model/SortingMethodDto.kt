/*
 * Enumerates the sorting methods a quote list can use, one constant per sort key.
 */
package com.mivetix.android.framework.quotesV2.list.data.model

enum class SortingMethodDto {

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
    SYMBOL
}
