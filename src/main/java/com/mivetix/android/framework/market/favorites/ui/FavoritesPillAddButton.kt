/*
 * Draws a themed floating action button with a plus icon, sized by the theme's action-button
 * height. Its click goes through FavoritesPillAddClickAction, which hands the stored
 * QuotesListViewModel to onAddClick. The button never touches the view model itself; the caller
 * decides what adding does.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

internal class FavoritesPillAddButton(
    private val onAddClick: Function1<QuotesListViewModel, Unit>,
    private val quotesListViewModel: QuotesListViewModel,
) {
    @Composable
    fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // A new click action is built on every recomposition, but it only carries the two
        // constructor values, so each instance forwards the call the same way.
        FloatingActionButton(
            onClick = FavoritesPillAddClickAction(
                onAddClick = onAddClick,
                quotesListViewModel = quotesListViewModel
            ),
            modifier = Modifier.height(SQTheme.dimensions.floatingActionButtonHeight),
            backgroundColor = SQTheme.colors.core02,
            contentColor = SQTheme.colors.core08,
            content = {
                Icon(imageVector = Icons.Filled.Add, contentDescription = null)
            }
        )
    }
}
