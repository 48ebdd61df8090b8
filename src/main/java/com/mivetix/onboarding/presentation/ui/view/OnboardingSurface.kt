/*
 * Lays out an onboarding screen as a full-size surface: a column with an optional background
 * colour, the header bar on top, then a box that fills the remaining space. When a pull-refresh
 * holder is given, that box gets the pull gesture and an indicator driven by the holder's
 * refreshing flag and callback.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OnboardingSurface(
    color: Color? = null,
    headerBar: @Composable ColumnScope.() -> Unit = {},
    errorView: @Composable BoxScope.() -> Unit = {},
    pullRefresh: OnboardingPullRefresh? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    Surface {
        val fillMaxBackground =
            color?.let { Modifier.fillMaxSize().background(it) } ?: Modifier.fillMaxSize()
        // The refresh state is null exactly when no holder is passed, so the modifier falls back
        // to a plain Modifier and no indicator is drawn.
        val refreshState = pullRefresh?.let { rememberState(it) }
        val pullRefreshModifier = refreshState?.let { Modifier.pullRefresh(it) } ?: Modifier
        Column(fillMaxBackground) {
            headerBar()
            // Content box is drawn below the header bar
            Box(
                pullRefreshModifier.fillMaxSize().zIndex(-1f)
            ) {
                content()

                if (pullRefresh != null) {
                    refreshState?.let {
                        PullRefreshIndicator(
                            refreshing = pullRefresh.isRefreshing,
                            state = it,
                            modifier = Modifier.align(Alignment.TopCenter)
                        )
                    }
                }
                // Placed after the content and indicator, so within the box it is painted on top
                // of both.
                errorView()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun rememberState(it: OnboardingPullRefresh): PullRefreshState {
    // The flag and callback are read from the holder on each recomposition, so the indicator
    // follows changes to isRefreshing.
    return rememberPullRefreshState(
        refreshing = it.isRefreshing,
        onRefresh = it.onRefresh
    )
}
