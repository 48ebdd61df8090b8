/*
 * Presentation copy of a section's region settings, converting each region by constant name. The
 * selected region is carried over even when the list is empty, as it is outside GLOBAL.
 */
package com.mivetix.android.framework.news.list.presentation.model

import com.mivetix.android.framework.news.list.domain.model.NewsRegionsSettingsEntity

/**
 * No supported regions means the section is not filtered by region.
 */
data class NewsRegionsSettingsItem(
    val supportedRegions: List<NewsRegionItem>,
    val selectedRegion: NewsRegionItem
) {
    companion object {
        fun fromEntity(entity: NewsRegionsSettingsEntity) = NewsRegionsSettingsItem(
            supportedRegions = entity.supportedRegions.map(NewsRegionItem::fromEntity),
            selectedRegion = NewsRegionItem.fromEntity(entity.selectedRegion)
        )
    }
}
