/*
 * Lays out a screen body inside a scaffold, with the caller's content in a full-size
 * ConstraintLayout and a search top bar above it that shows or hides. The bar's visibility and the
 * content's top offset both read includeTopBar from the same shared State, so they change
 * together. The scaffold's insets are passed on to the content, except the bottom inset, which is
 * reduced by the bottom bar's elevation height. The object is built once with its dependencies and
 * then invoked with the scaffold padding.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.model.AppBarsStateItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel

internal class SQScaffoldContent(
    private val appBarsState: State<AppBarsStateItem>,
    private val content: @Composable () -> Unit,
    private val searchViewModel: SearchViewModel,
    private val navController: NavHostController,
) {
    /**
     * Reading appBarsState.value here during composition makes this layout recompose whenever the
     * app-bar state changes.
     */
    @Composable
    operator fun invoke(scaffoldPaddingValues: PaddingValues) {
        val modifier: Modifier = Modifier.fillMaxSize()
        // When includeTopBar flips, the value animates between topBarHeight and 0 dp, so the
        // content moves smoothly instead of jumping.
        val contentTopPadding by animateDpAsState(
            targetValue = if (appBarsState.value.includeTopBar) SQTheme.dimensions.topBarHeight
            else 0.dp,
            label = "top_bar_padding_transition",
        )
        val direction = LocalLayoutDirection.current
        // Example: a 56 dp bottom inset with an 8 dp elevation height leaves 48 dp, while a 4 dp
        // inset clamps to 0 dp.
        val adjustedBottomPadding = (scaffoldPaddingValues.calculateBottomPadding() - SQTheme.dimensions.bottomBarElevationHeight)
            // Ensure the padding doesn't go negative
            .coerceAtLeast(0.dp)
        // PaddingValues stores start and end relative to the layout direction, so they are
        // resolved with the current direction before the values are rebuilt.
        val adjustedScaffoldPaddingValues = PaddingValues(
            start = scaffoldPaddingValues.calculateStartPadding(direction),
            top = scaffoldPaddingValues.calculateTopPadding(),
            end = scaffoldPaddingValues.calculateEndPadding(direction),
            bottom = adjustedBottomPadding,
        )

        ConstraintLayout(modifier) {
            val (topBar, contentHost) = createRefs()

            // The two padding modifiers add up, so the content sits below the scaffold's top inset
            // plus the animated bar height.
            Box(
                modifier = Modifier
                    .padding(adjustedScaffoldPaddingValues)
                    // Add top padding so the content is shifted below the top bar; the dp value
                    // is animated along with the bar visibility.
                    .padding(top = contentTopPadding)
                    .constrainAs(contentHost, ContentConstraints),
                contentAlignment = Alignment.TopStart,
            ) { content() }

            // Declared after the content box, so it draws on top of it.
            AnimatedVisibility(
                visible = appBarsState.value.includeTopBar,
                modifier = Modifier.constrainAs(topBar, TopBarConstraints),
                enter = fadeIn().plus(expandVertically()),
                exit = shrinkVertically().plus(fadeOut()),
                content = {
                    SearchTopBar(
                        searchViewModel = searchViewModel,
                        appBarsState = appBarsState,
                        navController = navController,
                    )
                },
            )
        }
    }
}
