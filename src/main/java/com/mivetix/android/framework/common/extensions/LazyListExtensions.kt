package com.mivetix.android.framework.common.extensions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.SQDivider

/**
 * Indexed lazy list items whose last item sits in a [BottomRoundedCollectionLayout]; with
 * useDivider the other items are followed by an [SQDivider].
 */
fun <T> LazyListScope.itemsBottomRounded(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    useDivider: Boolean = false,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    itemsIndexed(items = items, key = key, contentType = contentType) { index, item ->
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

/**
 * A single list item in a [BottomRoundedCollectionLayout], e.g. the text of an empty list.
 */
fun LazyListScope.itemBottomRounded(
    key: Any? = null,
    contentType: Any? = null,
    horizontalPaddingToRemove: Dp = 0.dp,
    content: @Composable LazyItemScope.() -> Unit,
) {
    item(key = key, contentType = contentType) {
        BottomRoundedCollectionLayout(horizontalPaddingToRemove = horizontalPaddingToRemove) {
            content()
        }
    }
}

/**
 * A single grid item in a [BottomRoundedCollectionLayout], e.g. a footer spanning the whole row.
 */
fun LazyGridScope.itemBottomRounded(
    key: Any? = null,
    span: (LazyGridItemSpanScope.() -> GridItemSpan)? = null,
    contentType: Any? = null,
    horizontalPadding: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    item(key = key, span = span, contentType = contentType) {
        BottomRoundedCollectionLayout(horizontalPaddingToRemove = horizontalPadding, content = content)
    }
}

/**
 * True while the list is at rest or being scrolled towards its top.
 */
@Composable
fun LazyListState.isScrollingUp(): Boolean {
    var previousIndex by remember(this) { mutableIntStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) { mutableIntStateOf(firstVisibleItemScrollOffset) }
    return remember(this) {
        derivedStateOf {
            if (previousIndex != firstVisibleItemIndex) {
                previousIndex > firstVisibleItemIndex
            } else {
                previousScrollOffset >= firstVisibleItemScrollOffset
            }.also {
                previousIndex = firstVisibleItemIndex
                previousScrollOffset = firstVisibleItemScrollOffset
            }
        }
    }.value
}
