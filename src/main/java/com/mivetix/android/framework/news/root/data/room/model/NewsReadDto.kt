/*
 * Pairs a news id with its read flag, without the other news fields.
 */
package com.mivetix.android.framework.news.root.data.room.model

internal data class NewsReadDto(
    val newsId: Int,
    val isRead: Boolean
)
