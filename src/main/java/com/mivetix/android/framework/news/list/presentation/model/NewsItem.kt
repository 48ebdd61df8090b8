package com.mivetix.android.framework.news.list.presentation.model

import com.mivetix.android.framework.common.extensions.toFormattedDateTime
import com.mivetix.android.framework.news.list.domain.model.NewsEntity

/**
 * A news item as the lists and the article screen show it; [date] is the formatted publication
 * time.
 */
data class NewsItem(
    val id: Int,
    val body: String?,
    val date: String,
    val headline: String,
    val images: List<String>,
    val isRead: Boolean,
    val provider: String,
    val providerLogo: String?,
    val stockKeys: List<String>
) {

    /** Null when the item has no image at [index]. */
    fun getImageUrl(index: Int): String? = images.getOrNull(index)?.takeIf { it.isNotBlank() }

    /**
     * The body as an HTML page in the given colours, for the article web view.
     */
    fun getFormattedBody(options: NewsContentFormattingOptionsItem): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{color:${options.textColorHex};background-color:transparent;margin:0;}" +
            "a{color:${options.linkColorHex};}img{max-width:100%;height:auto;}</style></head>" +
            "<body>${body.orEmpty()}</body></html>"

    companion object {
        fun fromEntity(entity: NewsEntity) = NewsItem(
            id = entity.newsId,
            body = entity.body,
            date = entity.timestamp.toFormattedDateTime(),
            headline = entity.headline,
            images = entity.images,
            isRead = entity.isRead,
            provider = entity.provider,
            providerLogo = entity.providerLogo.takeIf { it.isNotBlank() },
            stockKeys = entity.stockKeys
        )
    }
}
