/*
 * Places a ConstraintLayout child below expLabel with starts aligned, and pulls its bottom to the
 * parent's bottom so it sits between expLabel and the parent's lower edge.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ExpLabelConstraints(
    private val expLabel: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(expLabel.start)
        constrainAs.top.linkTo(expLabel.bottom)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
