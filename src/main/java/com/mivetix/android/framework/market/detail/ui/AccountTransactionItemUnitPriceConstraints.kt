/*
 * Positions a unit price element at the parent's end, sharing the quantity element's text
 * baseline.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountTransactionItemUnitPriceConstraints(
    private val quantityRef: ConstrainedLayoutReference,
    private val spacings: Spacings
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // Without a start link, the element keeps its content width and extends toward the start
        // from the end edge.
        baseline.linkTo(quantityRef.baseline)
        end.linkTo(parent.end, spacings.baseline)
    }
}
