/*
 * Copies the given derivative filter with the typed query as its current key and hands that copy
 * to the update callback.
 */
package com.mivetix.android.framework.search.main.ui

import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeFilterItem

internal class SearchDerivativeTextUpdate(
    private val onFilterUpdated: (SearchDerivativeFilterItem) -> Unit,
    private val filter: SearchDerivativeFilterItem
) : (String) -> Unit {
    override fun invoke(query: String) {
        onFilterUpdated(filter.copy(currentKey = query))
    }
}
