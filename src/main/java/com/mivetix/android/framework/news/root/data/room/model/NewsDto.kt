/*
 * Flattens a news entity into a flat record by copying each field one to one. The only change is
 * the section, which comes from a separate argument and is stored as its name string. The body may
 * be null and is copied as is.
 */
package com.mivetix.android.framework.news.root.data.room.model

import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import com.mivetix.android.framework.news.list.domain.model.NewsEntity

internal data class NewsDto(
    val body: String?,
    val headline: String,
    val isRead: Boolean,
    val language: String,
    val newsId: Int,
    val premium: Boolean,
    val provider: String,
    val providerLogo: String,
    val section: String,
    val timestamp: Long
) {

    companion object {
        /**
         * The section is taken from the argument, not from the entity, so the caller chooses which
         * section the record is filed under. Only section.name is kept.
         */
        fun fromEntity(entity: NewsEntity, section: NewsSectionDto) = with(entity) {
            NewsDto(
                body = body,
                headline = headline,
                isRead = isRead,
                language = language,
                newsId = newsId,
                premium = premium,
                provider = provider,
                providerLogo = providerLogo,
                section = section.name,
                timestamp = timestamp
            )
        }
    }
}
