/*
 * Domain-level set of news pill kinds, mapped to presentation items by constant name.
 */
package com.mivetix.android.framework.news.root.domain.model

enum class NewsPillEntity {
    AGENDA,
    DAILY_TOP_NEWS,
    GLOBAL_NEWS,
    LIVE_ANALYSIS,
    MARKET_RUMORS,
    MORNING_NEWS,
}
