/*
 * Places a ConstraintLayout child starting where cardNumberText starts, vertically between
 * cardNumberText's bottom and expNumberText's top, so it sits in the gap between those two
 * references.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ExpNumberTextConstraints(
    private val cardNumberText: ConstrainedLayoutReference,
    private val expNumberText: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(cardNumberText.bottom)
        constrainAs.bottom.linkTo(expNumberText.top)
        constrainAs.start.linkTo(cardNumberText.start)
    }
}
