/*
 * Holds a list of YouTubeVideo items together with a kind string.
 */
package com.mivetix.android.model

data class YouTubeVideos(
    val items: List<YouTubeVideo>,
    val kind: String
)
