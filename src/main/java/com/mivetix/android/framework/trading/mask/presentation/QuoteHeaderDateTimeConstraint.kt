/*
 * Pins an element to the top of the parent and ends it just before the start of the last date-time
 * reference, with small spacing between them.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.mivetix.android.framework.common.ui.Spacings

private class QuoteHeaderDateTimeConstraint(
    private val lastDateTimeRef: ConstrainedLayoutReference,
    private val spacing: Spacings,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
            end.linkTo(
              anchor = lastDateTimeRef.start,
              margin = spacing.small,
            )
            // Preferred wrap content sizes the element to its content but still applies its
            // constraints. The element can shrink when the space before the date-time reference is
            // narrower than its content.
            width = Dimension.preferredWrapContent
        }
    }
}
