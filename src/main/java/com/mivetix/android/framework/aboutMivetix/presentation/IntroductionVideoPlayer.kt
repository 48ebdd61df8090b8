/*
 * Composable body, shown inside an animated visibility scope, that hosts a YouTubePlayerView
 * through AndroidView. The factory builds the view. The update callback, remembered per video id,
 * asks the view for its player and cues that video. The scope argument is never read.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.viewinterop.AndroidView

internal class IntroductionVideoPlayer(
    private val introductionVideoId: String?,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changedInteger: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                1287041293,
                changedInteger,
                -1,
                "com.mivetix.android.framework.aboutMivetix.presentation.PresentationCard.<anonymous>.<anonymous>.<anonymous> (AboutMivetix.kt:135)",
            )
        }
        AndroidView(
            factory = YouTubePlayerViewFactory,
            update = remember(introductionVideoId) { YouTubePlayerViewInitializer(introductionVideoId) },
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
