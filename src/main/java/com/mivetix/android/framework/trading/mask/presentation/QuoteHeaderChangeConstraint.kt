/*
 * Places a header element directly below the name reference and ends it just before the start of
 * the change reference, with small spacing between them.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope
import com.mivetix.android.framework.common.ui.Spacings

private class QuoteHeaderChangeConstraint(
  private val nameRef: ConstrainedLayoutReference,
  private val changeRef: ConstrainedLayoutReference,
  private val spacing: Spacings
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            // Only top and end are linked, and start and bottom stay unconstrained. Horizontal
            // placement therefore depends entirely on the change reference.
            top.linkTo(anchor = nameRef.bottom)
            end.linkTo(
              anchor = changeRef.start,
              margin = spacing.small,
            )
        }
    }
}
