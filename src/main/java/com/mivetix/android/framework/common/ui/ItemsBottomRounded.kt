package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable

/**
 * Lazy list items whose last item sits in a [BottomRoundedCollectionLayout]; with useDivider the
 * other items are followed by an [SQDivider].
 */
fun <T> LazyListScope.itemsBottomRounded(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    contentType: (item: T) -> Any? = { null },
    useDivider: Boolean = false,
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) {
    itemsIndexed(
        items = items,
        key = key,
        contentType = { _, item -> contentType(item) },
    ) { index, item ->
        if (index < items.lastIndex) {
            itemContent(item)
            if (useDivider) SQDivider()
        } else {
            BottomRoundedCollectionLayout {
                itemContent(item)
            }
        }
    }
}
