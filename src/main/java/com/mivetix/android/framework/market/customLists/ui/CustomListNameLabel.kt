/*
 * Returns a custom list item's name field as its display label in composables.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem

@Composable
internal fun customListName(item: CustomListItem) = item.name
