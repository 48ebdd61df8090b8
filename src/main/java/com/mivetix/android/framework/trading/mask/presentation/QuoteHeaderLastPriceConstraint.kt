/*
 * Places an element just after the end of the last price reference, separated by small spacing,
 * and centres it vertically on that same reference.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope
import com.mivetix.android.framework.common.ui.Spacings

private class QuoteHeaderLastPriceConstraint(
    private val lastPriceRef: ConstrainedLayoutReference,
    private val spacing: Spacings,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(
              anchor = lastPriceRef.end,
              margin = spacing.small,
            )
            // Centring on the price reference keeps the element vertically aligned with the price
            // even when the two differ in height.
            centerVerticallyTo(lastPriceRef)
        }
    }
}
