/*
 * Supplies the transition for animated content keyed by an Int: the new content fades in while the
 * old content fades out, and the container animates its size.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

private data object ActionListContentTransform : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<Int>): ContentTransform {
        // The with block puts the transition scope in reach, because `using` is declared on that
        // scope.
        return with(transitionScope) {
            (fadeIn() togetherWith fadeOut()) using SizeTransform()
        }
    }
}
