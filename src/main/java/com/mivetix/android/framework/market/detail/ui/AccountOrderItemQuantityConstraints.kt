/*
 * Fits the order quantity into the row's horizontal gap between the section element and a vertical
 * barrier passed in by the caller. Its baseline follows the section element.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountOrderItemQuantityConstraints(private val sectionRef: ConstrainedLayoutReference, private val barrier: ConstraintLayoutBaseScope.VerticalAnchor, private val spacings: Spacings): (ConstrainScope) -> Unit by {
    with(it) {
        baseline.linkTo(sectionRef.baseline)
        end.linkTo(barrier, margin = spacings.baseline)
        start.linkTo(sectionRef.end, margin = spacings.small)
        // fillToConstraints lets the width shrink or grow with the barrier's position, so the
        // quantity never crosses it.
        width = Dimension.fillToConstraints
    }

}
