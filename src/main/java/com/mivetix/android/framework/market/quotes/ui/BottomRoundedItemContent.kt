/*
 * Shows the logo composable as a lazy-list item inside the bottom-rounded collection layout.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.PoweredByMivetixLogo

internal class BottomRoundedItemContent(
    private val horizontalPaddingToRemove: Dp
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The padding value passes through unchanged from the constructor, and the only content
        // ever supplied is the logo.
        BottomRoundedCollectionLayout(
            horizontalPaddingToRemove = horizontalPaddingToRemove,
            content = { PoweredByMivetixLogo() }
        )
    }
}
