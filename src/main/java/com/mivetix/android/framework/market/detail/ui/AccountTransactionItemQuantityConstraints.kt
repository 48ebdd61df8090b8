/*
 * Places a quantity element in a transaction item at the parent's start with baseline spacing,
 * directly beneath the action element.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountTransactionItemQuantityConstraints(
    private val spacings: Spacings,
    private val actionRef: ConstrainedLayoutReference
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start, spacings.baseline)
        // Times, unit price and net amount elements link to this element, so moving it shifts them
        // too.
        top.linkTo(actionRef.bottom)
    }
}
