/*
 * Puts a times element right after the quantity element, separated by a small gap.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountTransactionItemTimesConstraints(
    private val quantityRef: ConstrainedLayoutReference,
    private val spacings: Spacings
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(quantityRef.end, spacings.xSmall)
        // Baseline alignment keeps both texts on one line even if their font sizes differ, and
        // takes the place of a top link.
        baseline.linkTo(quantityRef.baseline)
    }
}
