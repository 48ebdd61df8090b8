/*
 * Holds the video id that YouTubeVideo exposes as its id.
 */
package com.mivetix.android.model

data class YouTubeVideoResource(val videoId: String)
