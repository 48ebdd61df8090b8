/*
 * Maps a custom list to the label shown in the dropdown.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem

internal fun QuotePickerCardNameLabel(): @Composable (CustomListItem) -> String =
    { item ->
        when (item) {
            is CustomListItem.Favorites -> stringResource(R.string.sq_market_favourites)
            else -> item.name
        }
    }
