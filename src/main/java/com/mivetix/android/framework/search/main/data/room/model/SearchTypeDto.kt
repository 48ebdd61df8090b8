package com.mivetix.android.framework.search.main.data.room.model

/**
 * The search types as stored in the search_history table, by constant name.
 */
enum class SearchTypeDto {
    ALL,
    BOND,
    COMMODITY,
    CRYPTO,
    CURRENCY,
    ETF,
    FUND,
    FUTURE,
    INDEX,
    MINI_FUTURE,
    OPTION,
    OTHER_STRUCTURED_PRODUCT,
    SHARE,
    WARRANT,
    WARRANT_KNOCK_OUT,
}
