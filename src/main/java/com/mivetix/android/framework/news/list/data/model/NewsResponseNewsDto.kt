/*
 * Holds one news item as it arrives in a response section; every field is nullable, and
 * NewsDto.fromNewsResponse may reject the item by returning null.
 */
package com.mivetix.android.framework.news.list.data.model

internal data class NewsResponseNewsDto(
    val body: String?,
    val headline: String?,
    val imageNames: List<String>?,
    val language: String?,
    val newsId: Int?,
    val premium: Boolean?,
    val provider: String?,
    val providerLogo: String?,
    val regions: List<String>?,
    val stockKeys: List<String>?,
    val subjects: List<String>?,
    val timestamp: Long?
)
