/*
 * Shows a tutorial inside a popup as a swipeable pager of title, image and description pages, with
 * a page indicator under it. The pager state drives both the indicator and whether the Done button
 * fades in, so the Done button appears only once the user reaches the final page. A dismiss
 * request or the toolbar's quit action both call onQuit, and the remind-me button is shown only
 * when that callback is supplied.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.HorizontalPagerIndicator
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.view.SQGhostButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

/**
 * Durations in milliseconds: the Done button fades in slowly over one second and fades out faster
 * when the user swipes back.
 */
const val FADE_IN_DURATION = 1000
const val FADE_OUT_DURATION = 300

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SQTutorialComponent(
    titles: Array<String>,
    images: Array<Int>,
    descriptions: Array<String>,
    onDone: () -> Unit,
    onRemindMe: (() -> Unit)? = null,
    onQuit: () -> Unit
) {
    // Only as many pages as every array can fill
    val maxItemCount = minOf(
        titles.size,
        images.size,
        descriptions.size
    )
    // The page count comes from a lambda, so the pager reads the smallest array size, and indexing
    // by page below never goes past any array.
    val pagerState = rememberPagerState(pageCount = { maxItemCount })
    // With sizes 3, 4 and 3 the last index is 2, and the fourth image is never shown; with an
    // empty array the target is -1, so this never becomes true.
    val isOnLastPage = pagerState.currentPage == maxItemCount - 1

    // Dismissing the popup is handled the same as quitting from the toolbar.
    SQPopup(onDismissRequest = onQuit) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SQToolbar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                onQuit = onQuit
            )
            // The weight lets the pager take whatever height the toolbar, indicator and buttons
            // leave over.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F),
                userScrollEnabled = true,
            ) { page ->
                SQTutorialPagerItem(
                    title = titles[page],
                    imageRes = images[page],
                    description = descriptions[page],
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = maxItemCount
            )

            // This gap appears and vanishes at once, without animation, while the Done button
            // below it fades.
            if (isOnLastPage) {
                Spacer(modifier = Modifier.height(16.dp))
            }

            AnimatedVisibility(
                visible = isOnLastPage,
                enter = fadeIn(tween(durationMillis = FADE_IN_DURATION)),
                exit = fadeOut(tween(durationMillis = FADE_OUT_DURATION)),
            ) {
                SQPrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.cards_done),
                    onClick = onDone
                )
            }
            // Without this callback neither the button nor its spacer is laid out.
            if (onRemindMe != null) {
                Spacer(modifier = Modifier.height(8.dp))
                SQGhostButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.cards_remind_me_later),
                    onClick = onRemindMe
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
