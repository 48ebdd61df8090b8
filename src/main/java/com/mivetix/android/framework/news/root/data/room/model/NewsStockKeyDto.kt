/*
 * Links one stock key string to a news id. The factory takes the key first, the reverse of the
 * constructor's order.
 */
package com.mivetix.android.framework.news.root.data.room.model

internal data class NewsStockKeyDto(
    val newsId: Int,
    val stockKey: String
) {
    companion object {
        fun fromStockKey(stockKey: String, newsId: Int) = NewsStockKeyDto(
            newsId = newsId,
            stockKey = stockKey
        )
    }
}
