/*
 * Wraps a video snippet, exposing its id and a thumbnail URL: "standard" if present, else
 * "default", else null.
 */
package com.mivetix.android.model

data class YouTubeVideo(val snippet: YouTubeVideoData) {

    val id: String
        get() = snippet.resourceId.videoId

    val thumbnailUrl: String?
        get() = getThumbnailUrl("standard") ?: getThumbnailUrl("default")

    private fun getThumbnailUrl(resolution: String): String? = snippet.thumbnails?.get(resolution)?.url
}
