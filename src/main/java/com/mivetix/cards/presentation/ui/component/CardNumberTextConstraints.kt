/*
 * Anchors a ConstraintLayout child to the right of cardNumberText, between that text's end and the
 * parent's end.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CardNumberTextConstraints(
    private val cardNumberText: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Top and bottom both link to cardNumberText, so the child is centered vertically on that
        // text.
        constrainAs.top.linkTo(cardNumberText.top)
        constrainAs.start.linkTo(cardNumberText.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(cardNumberText.bottom)
    }
}
