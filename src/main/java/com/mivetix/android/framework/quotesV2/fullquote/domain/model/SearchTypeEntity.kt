package com.mivetix.android.framework.quotesV2.fullquote.domain.model

/**
 * Kinds of instruments a derivative search can look for.
 */
enum class SearchTypeEntity {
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
    WARRANT_KNOCK_OUT,
}
