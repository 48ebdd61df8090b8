package com.mivetix.android.framework.news.list.domain.model

/**
 * The regions a section can be filtered by (none outside the global news) and the chosen one.
 */
data class NewsRegionsSettingsEntity(
    val supportedRegions: List<NewsRegionEntity>,
    val selectedRegion: NewsRegionEntity
)
