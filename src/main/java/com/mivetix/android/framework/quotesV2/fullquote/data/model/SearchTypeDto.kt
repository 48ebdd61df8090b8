/*
 * Search categories; conversion goes by name, so these must match SearchTypeEntity and incoming
 * map keys.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.model

enum class SearchTypeDto {
    NONE,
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
    WARRANT_KNOCK_OUT
}
