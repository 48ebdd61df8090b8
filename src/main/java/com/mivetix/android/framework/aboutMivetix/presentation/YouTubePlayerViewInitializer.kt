/*
 * Registers a callback on the player view that cues the introduction video once its player is
 * ready, not right away.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

internal class YouTubePlayerViewInitializer(
    private val introductionVideoId: String?,
) : (YouTubePlayerView) -> Unit {

    override fun invoke(youtubePlayerView: YouTubePlayerView) {
        youtubePlayerView.getYouTubePlayerWhenReady(
            IntroductionVideoCueCallback(introductionVideoId),
        )
    }
}
