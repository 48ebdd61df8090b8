package com.mivetix.android.widget.presentation.model

import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem

/**
 * The lists a widget quote can be picked from, Favorites first, and the one shown.
 */
data class QuotesWidgetCustomListsItem(
    val customLists: List<CustomListItem>,
    val selectedCustomList: CustomListItem,
)
