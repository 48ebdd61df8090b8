package com.mivetix.android.framework.news.list.domain.model

/**
 * The news lists the app shows; QUOTE is the news of one quote.
 */
enum class NewsSectionEntity {
    AGENDA,
    DAILY_TOP_NEWS,
    GLOBAL,
    MARKET_RUMORS,
    QUOTE
}
