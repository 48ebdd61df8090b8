package com.mivetix.android.framework.news.list.domain.model

/**
 * Regions the global news can be filtered by.
 */
enum class NewsRegionEntity {
    ASIA_PACIFIC,
    CANADA,
    EURONEXT,
    GERMANY,
    SCANDINAVIA,
    SWITZERLAND,
    UNITED_KINGDOM,
    US,
    WORLD_NEWS
}
