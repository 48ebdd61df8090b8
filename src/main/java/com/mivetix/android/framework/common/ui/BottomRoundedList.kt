/*
 * Renders items so that every item but the last is drawn directly, optionally followed by
 * SQDivider, while the last is wrapped in BottomRoundedCollectionLayout. When useDefault is true,
 * only the default slot is drawn, inside that same layout. BottomRoundedList passes a fixed false
 * to the eager variant, and the lazy variant applies the same rule per item inside a LazyColumn.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T> BottomRoundedList(
    items: List<T>,
    useDivider: Boolean = true,
    itemFactory: @Composable (index: Int, item: T) -> Unit,
) {
    // Since useDefault is fixed to false, an empty list draws nothing at all.
    BottomRoundedListOrDefault(
        items = items,
        useDefault = false,
        useDivider = useDivider,
        default = {},
        itemFactory = itemFactory
    )
}

@Composable
fun <T> BottomRoundedListOrDefault(
    items: List<T>,
    useDefault: Boolean = items.isEmpty(),
    useDivider: Boolean = true,
    default: @Composable () -> Unit,
    itemFactory: @Composable (index: Int, item: T) -> Unit,
) {
    if (useDefault) {
        BottomRoundedCollectionLayout(content = default)
    } else {
        items.forEachIndexed { index, item ->
            if (index < items.lastIndex) {
                itemFactory(index, item)
                if (useDivider) SQDivider()
            } else {
                BottomRoundedCollectionLayout {
                    itemFactory(index, item)
                }
            }
        }
    }
}

@Composable
fun <T> BottomRoundedLazyListOrDefault(
    items: List<T>,
    modifier: Modifier = Modifier,
    useDefault: Boolean = items.isEmpty(),
    useDivider: Boolean = true,
    default: @Composable () -> Unit,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    if (useDefault) {
        BottomRoundedCollectionLayout(content = default)
    } else {
        LazyColumn(modifier = modifier) {
            // Items are composed lazily, but each index is still compared against the full list's
            // lastIndex.
            itemsIndexed(items) { index, item ->
                if (index < items.lastIndex) {
                    itemContent(index, item)
                    if (useDivider) SQDivider()
                } else {
                    BottomRoundedCollectionLayout {
                        itemContent(index, item)
                    }
                }
            }
        }
    }
}
