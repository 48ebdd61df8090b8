/*
 * Builds a new YouTubePlayerView for the given Android context, and AndroidView calls it to create
 * the hosted view.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import android.content.Context

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

internal object YouTubePlayerViewFactory : (Context) -> YouTubePlayerView {

    override fun invoke(context: Context): YouTubePlayerView =
        YouTubePlayerView(context)
}
