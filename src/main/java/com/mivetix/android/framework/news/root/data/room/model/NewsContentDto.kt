package com.mivetix.android.framework.news.root.data.room.model

/**
 * Only the body of a stored news item, keyed by newsId.
 */
internal data class NewsContentDto(
    val body: String?,
    val newsId: Int
)
