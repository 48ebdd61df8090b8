/*
 * Once the YouTube player is ready, it cues the introduction video to start at zero seconds
 * without playing it.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class IntroductionVideoCueCallback internal constructor(
    private val introductionVideoId: String?,
) : YouTubePlayerCallback {

    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        // checkNotNull throws IllegalStateException for a null id, and it does so when the player
        // becomes ready.
        youTubePlayer.cueVideo(checkNotNull(introductionVideoId), 0f)
    }
}
