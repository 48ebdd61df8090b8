/*
 * Constrains an action element in a transaction item to the parent's top with a small gap, linked
 * to both horizontal edges with baseline spacing.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountTransactionItemActionConstraints(private val spacings: Spacings) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start, spacings.baseline)
        top.linkTo(parent.top, spacings.xSmall)
        end.linkTo(parent.end, spacings.baseline)
        // matchParent sizes the width to the parent rather than to the space between the linked
        // edges.
        width = Dimension.matchParent
    }
}
