/*
 * Constrains a horizontal chain exactly as QuoteHeaderChainFirst does: start and end are linked to
 * the parent edges.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.constraintlayout.compose.HorizontalChainScope
import com.mivetix.android.framework.common.ui.Spacings

private class QuoteHeaderChainSecond(private val spacing: Spacings) : Function1<HorizontalChainScope, Unit> {
    override fun invoke(chain: HorizontalChainScope) {
        // The margins come from the Spacings instance passed in, keeping the chain inset from each
        // parent edge by its baseline value.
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
