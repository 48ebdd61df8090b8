/*
 * Lays out a limit element in an order item so it spans from the delete element's end to the
 * quantity element's end, just below the section element.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountOrderItemLimitConstraints(
    private val deleteRef: ConstrainedLayoutReference,
    private val sectionRef: ConstrainedLayoutReference,
    private val spacings: Spacings,
    private val quantityRef: ConstrainedLayoutReference
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(deleteRef.end)
        top.linkTo(sectionRef.bottom, spacings.xSmall)
        end.linkTo(quantityRef.end)
        // fillToConstraints makes the width exactly the span between the start and end links, so
        // it follows the delete and quantity positions.
        width = Dimension.fillToConstraints
    }
}
