/*
 * Places a status element at the parent's end with baseline spacing, a small gap below the section
 * element.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountOrderItemStatusConstraints(
    private val sectionRef: ConstrainedLayoutReference,
    private val spacings: Spacings
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(sectionRef.bottom, spacings.xSmall)
        // No start link is set, so the element keeps its content width and extends from the end
        // edge.
        end.linkTo(parent.end, spacings.baseline)
    }
}
