/*
 * Places the short-name element of an account transaction row in a ConstraintLayout: after the
 * times element, on the quantity's baseline, and stretched up to the unit price.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountTransactionItemShortNameConstraints(
    private val timesRef: ConstrainedLayoutReference,
    private val spacings: Spacings,
    private val quantityRef: ConstrainedLayoutReference,
    private val unitPriceRef: ConstrainedLayoutReference
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(timesRef.end, spacings.xSmall)
        baseline.linkTo(quantityRef.baseline)
        end.linkTo(unitPriceRef.start, spacings.baseline)
        // Takes exactly the width between the start and end links, so a long name is limited to
        // that space instead of running into the unit price.
        width = Dimension.fillToConstraints
    }
}
