/*
 * Places a ConstraintLayout child directly below ccvImgTopRight with matching start edges, the
 * same rule CcvImgTopLeftConstraints applies to its own reference.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CcvImgTopRightConstraints(
    private val ccvImgTopRight: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ccvImgTopRight.bottom)
        constrainAs.start.linkTo(ccvImgTopRight.start)
    }
}
