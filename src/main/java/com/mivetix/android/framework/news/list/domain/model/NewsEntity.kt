package com.mivetix.android.framework.news.list.domain.model

/**
 * A news item; [body] is null until the full text has been loaded.
 */
data class NewsEntity(
    val body: String?,
    val headline: String,
    val images: List<String>,
    val isRead: Boolean,
    val language: String,
    val newsId: Int,
    val premium: Boolean,
    val provider: String,
    val providerLogo: String,
    val regions: List<String>,
    val stockKeys: List<String>,
    val subjects: List<String>,
    val timestamp: Long
)
