/*
 * Shows the company description for one stock key as the content of a lazy-list item, drawn at the
 * full width of that item.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CompanyDescriptionItem(
    private val stockKey: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CompanyDescription(stockKey, Modifier.fillMaxWidth())
    }
}
