package com.mivetix.android.framework.news.list.presentation.model

/**
 * Colours, as "#RRGGBB", the article body is shown with.
 */
data class NewsContentFormattingOptionsItem(
    val textColorHex: String,
    val linkColorHex: String
)
