package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The YouTube player, with the video cued (not played) once the player is ready.
 */
@Composable
internal fun IntroductionVideo(introductionVideoId: String?) {
    AndroidView(
        factory = YouTubePlayerViewFactory,
        update = remember(introductionVideoId) { YouTubePlayerViewInitializer(introductionVideoId) },
    )
}
