/*
 * Holds a video's resource, title and optional thumbnails keyed by size name.
 */
package com.mivetix.android.model

data class YouTubeVideoData(
    val resourceId: YouTubeVideoResource,
    val thumbnails: Map<String, YouTubeVideoThumbnail>?,
    val title: String
)
