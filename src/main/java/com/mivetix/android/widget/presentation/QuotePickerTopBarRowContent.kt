/*
 * Lays out the quote picker's top bar actions in one row, top-aligned and packed to the start: an
 * optional delete button followed by a search button. The caller decides the edit state and owns
 * the removal callback. The search button passes the shared SearchViewModel and the result
 * callback to a history action that is created on each recomposition. Because the function extends
 * AnimatedVisibilityScope, it can only be called inside an AnimatedVisibility content block.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.mivetix.android.R
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel

/**
 * Content row for the top bar of the quote picker composable.
 */
@Composable
internal fun AnimatedVisibilityScope.QuotePickerTopBarRowContent(
    isEditing: Boolean,
    onRemoveClick: () -> Unit,
    searchViewModel: SearchViewModel,
    onSearchResultClick: (QuoteItem) -> Unit
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The bin button appears only while editing, so outside edit mode the search button is the
        // row's only child. Both buttons carry localized content descriptions for accessibility.
        if (isEditing) {
            IconButton(onClick = onRemoveClick) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.widget_ic_bin),
                    contentDescription = stringResource(R.string.alertWidget_remove_a11y)
                )
            }
        }
        // Tapping search opens the search history, whose results go to onSearchResultClick.
        IconButton(onClick = QuotePickerTopBarShowHistory(searchViewModel, onSearchResultClick)) {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.alertWidget_search_a11y)
            )
        }
    }
}
