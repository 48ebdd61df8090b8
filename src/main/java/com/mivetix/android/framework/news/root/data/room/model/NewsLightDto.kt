/*
 * A reduced copy of a full news record that drops the body and the read flag.
 */
package com.mivetix.android.framework.news.root.data.room.model

internal data class NewsLightDto(
    val headline: String,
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
         * Copies every other field unchanged. The section stays the name string that fromEntity
         * stored when the full record was built.
         */
        fun fromDto(dto: NewsDto) = with(dto) {
            NewsLightDto(
                headline = headline,
                language = language,
                newsId = newsId,
                premium = premium,
                provider = provider,
                providerLogo = providerLogo,
                section = section,
                timestamp = timestamp
            )
        }
    }
}
