/*
 * Places a ConstraintLayout child directly below ccvImgTopLeft with its start edge aligned to that
 * reference's start, and sets no end or bottom link.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CcvImgTopLeftConstraints(
    private val ccvImgTopLeft: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ccvImgTopLeft.bottom)
        constrainAs.start.linkTo(ccvImgTopLeft.start)
    }
}
