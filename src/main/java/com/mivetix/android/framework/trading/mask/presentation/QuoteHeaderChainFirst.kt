/*
 * Constrains a horizontal chain to span its parent, with a baseline-spacing margin at both start
 * and end.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.constraintlayout.compose.HorizontalChainScope
import com.mivetix.android.framework.common.ui.Spacings

private class QuoteHeaderChainFirst(private val spacing: Spacings) : Function1<HorizontalChainScope, Unit> {
    override fun invoke(chain: HorizontalChainScope) {
        // Both chain ends are linked, so its elements are placed between the two parent edges
        // instead of being pinned to one side.
        chain.start.linkTo(
            anchor = chain.parent.start,
            margin = spacing.baseline
        )
        chain.end.linkTo(
            anchor = chain.parent.end,
            margin = spacing.baseline
        )
    }
}
