/*
 * Carries a news item between the service answer and the domain. fromNewsResponse checks and fills
 * in the parsed fields, and toEntity maps the result to a NewsEntity.
 */
package com.mivetix.android.framework.news.list.data.model

import com.mivetix.android.framework.news.list.domain.model.NewsEntity

/**
 * A news item as the news service sends it, with the optional parts asked for in the request.
 */
internal data class NewsDto(
    val body: String?,
    val headline: String,
    val imageNames: List<String>,
    val language: String,
    val newsId: Int,
    val premium: Boolean,
    val provider: String,
    val providerLogo: String,
    val regions: List<String>,
    val stockKeys: List<String>,
    val subjects: List<String>,
    val timestamp: Long
) {

    /**
     * isRead starts as false for every mapped item, and imageNames become the entity's images.
     */
    fun toEntity() = NewsEntity(
        body = body,
        headline = headline,
        images = imageNames,
        isRead = false,
        language = language,
        newsId = newsId,
        premium = premium,
        provider = provider,
        providerLogo = providerLogo,
        regions = regions,
        stockKeys = stockKeys,
        subjects = subjects,
        timestamp = timestamp
    )

    companion object {
        /**
         * Null when the item has no id or no headline; other missing fields get empty values.
         */
        fun fromNewsResponse(news: NewsResponseNewsDto): NewsDto? {
            // An item without an id or a headline yields null, which callers must skip.
            val newsId = news.newsId ?: return null
            val headline = news.headline ?: return null
            // Missing lists become empty, premium becomes false, timestamp becomes 0 and missing
            // text fields become empty strings. Only body stays null, so a missing body remains
            // distinguishable.
            return NewsDto(
                body = news.body,
                headline = headline,
                imageNames = news.imageNames.orEmpty(),
                language = news.language.orEmpty(),
                newsId = newsId,
                premium = news.premium ?: false,
                provider = news.provider.orEmpty(),
                providerLogo = news.providerLogo.orEmpty(),
                regions = news.regions.orEmpty(),
                stockKeys = news.stockKeys.orEmpty(),
                subjects = news.subjects.orEmpty(),
                timestamp = news.timestamp ?: 0L
            )
        }
    }
}
