/*
 * Reports screen views to TrackerViewModel. The composable route reports only when the screen path
 * changes, and trackerEffect reports at once from non-composable code.
 */
package com.mivetix.android.framework.tracker.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent.inject

@Composable
internal fun TrackerEffect(item: TrackerScreenItem?, model: TrackerViewModel = koinViewModel()) {

    // Kept with rememberSaveable so the last reported path survives recreation and the same screen
    // is not reported again.
    val lastScreenPath = rememberSaveable { mutableStateOf("") }

    // A null item or a repeated path reports nothing.
    if (item != null && item.path != lastScreenPath.value) {
        lastScreenPath.value = item.path

        LaunchedEffect(lastScreenPath.value) {
            model.trackScreen(item)
        }
    }
}

fun trackerEffect(screen: TrackerScreenItem) {
    // Gets the view model through Koin's global lookup instead of koinViewModel, so it can be
    // called outside composition.
    val trackerViewModel by inject<TrackerViewModel>(TrackerViewModel::class.java)
    trackerViewModel.trackScreen(screen)
}
