/*
 * Flattens every section's news items into one list, dropping any that NewsDto.fromNewsResponse
 * maps to null.
 */
package com.mivetix.android.framework.news.list.data.model

internal data class NewsResponseDto(
    val sections: List<NewsResponseSectionDto>,
    val totalCount: Int
) {
    fun toNewsList(): List<NewsDto> {
        return sections
            .flatMap { it.newsSet }
            .mapNotNull(NewsDto.Companion::fromNewsResponse)
    }
}
