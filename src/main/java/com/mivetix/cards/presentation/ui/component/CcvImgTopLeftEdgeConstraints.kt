/*
 * Places a ConstraintLayout child just after ccvImgTopLeft with top edges aligned, so it sits
 * beside that reference rather than below it.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CcvImgTopLeftEdgeConstraints(
    private val ccvImgTopLeft: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ccvImgTopLeft.top)
        constrainAs.start.linkTo(ccvImgTopLeft.end)

    }
}
