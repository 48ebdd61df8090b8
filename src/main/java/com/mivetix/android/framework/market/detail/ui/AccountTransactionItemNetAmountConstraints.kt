/*
 * Anchors a net amount element in a transaction item to the parent's end and bottom, below the
 * quantity element.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountTransactionItemNetAmountConstraints(
    private val quantityRef: ConstrainedLayoutReference,
    private val spacings: Spacings
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // Linking both top and bottom centers it vertically between the quantity bottom and parent
        // bottom when extra space exists.
        top.linkTo(quantityRef.bottom)
        end.linkTo(parent.end, spacings.baseline)
        bottom.linkTo(parent.bottom, spacings.xSmall)
    }
}
