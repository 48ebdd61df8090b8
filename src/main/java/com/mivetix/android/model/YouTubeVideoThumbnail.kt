/*
 * Holds one thumbnail's URL, which YouTubeVideo reads for thumbnailUrl.
 */
package com.mivetix.android.model

data class YouTubeVideoThumbnail(val url: String)
