/*
 * Links one region string to a news id. The factory takes the region before the id.
 */
package com.mivetix.android.framework.news.root.data.room.model

internal data class NewsRegionDto(
    val newsId: Int,
    val region: String
) {
    companion object {
        fun fromRegion(region: String, newsId: Int) = NewsRegionDto(
            newsId = newsId,
            region = region
        )
    }
}
