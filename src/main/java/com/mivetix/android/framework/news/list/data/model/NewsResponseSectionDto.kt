package com.mivetix.android.framework.news.list.data.model

/**
 * One section of a news answer, in the order of the request's sections.
 */
internal data class NewsResponseSectionDto(
    val newsSet: List<NewsResponseNewsDto>
)
