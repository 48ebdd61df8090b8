/*
 * Declares Retrofit calls that read a playlist's title, read its items up to a count, and fetch a
 * raw response from a separate non-YouTube path.
 */
package com.mivetix.android.network

import com.mivetix.android.model.YouTubeVideos
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface YouTubeApi {
    /**
     * The fields filter keeps only each item's snippet title and kind in the response.
     */
    @GET("/youtube/v3/playlists?part=snippet&fields=items%2Fsnippet%2Ftitle%2Ckind")
    fun getPlaylistTitle(@Query("id") playlistId: String): Call<YouTubeVideos>

    /**
     * The filter keeps each item's video id, default and standard thumbnail URLs, and title.
     */
    @GET("/youtube/v3/playlistItems?part=snippet&fields=items(snippet(resourceId%2FvideoId%2Cthumbnails(default%2Furl%2Cstandard%2Furl)%2Ctitle))%2Ckind")
    fun getPlaylistContent(@Query("playlistId") playlistId: String, @Query("maxResults") maxResults: Int): Call<YouTubeVideos>

    @GET("/url/mobile/video/discover-sq")
    fun getYoutubeVideoUrl(): Call<ResponseBody>
}
