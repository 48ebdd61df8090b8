/*
 * Pairs one image name with a news id, so a news item with several images needs one record per
 * image.
 */
package com.mivetix.android.framework.news.root.data.room.model

internal data class NewsImageDto(
    val imageName: String,
    val newsId: Int
) {
    companion object {
        fun fromImageName(imageName: String, newsId: Int) = NewsImageDto(
            imageName = imageName,
            newsId = newsId
        )
    }
}
