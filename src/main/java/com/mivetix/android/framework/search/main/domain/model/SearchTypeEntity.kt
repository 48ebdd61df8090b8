package com.mivetix.android.framework.search.main.domain.model

/**
 * Kinds of instruments a search looks for. Also the kinds of the derivative searches a fullquote
 * offers (its search map). NONE stands for no type yet.
 */
enum class SearchTypeEntity {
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
    NONE,
}
