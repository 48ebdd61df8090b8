package com.mivetix.android.framework.news.content.presentation.model

import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.presentation.model.NewsItem

/**
 * What the article screen shows: the article, or a notice when the item has no text.
 */
sealed interface NewsContentItem {
    data class News(val news: NewsItem) : NewsContentItem
    object NoContent : NewsContentItem

    companion object {
        fun fromEntity(entity: NewsEntity): NewsContentItem =
            if (entity.body.isNullOrBlank()) NoContent else News(NewsItem.fromEntity(entity))
    }
}
