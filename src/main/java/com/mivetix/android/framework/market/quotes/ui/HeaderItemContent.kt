/*
 * Holds a header composable given at construction and draws it as the content of a lazy-list item.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeaderItemContent(
    private val header: @Composable () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        header()
    }
}
