/*
 * Supplies the constrainAs block for one ConstraintLayout child, placing it in the box bounded by
 * the parent's top and start, imgCopyCardNumber and expLabel.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CardNumberCopyImageConstraints(
    private val imgCopyCardNumber: ConstrainedLayoutReference,
    private val expLabel: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // Ends where imgCopyCardNumber starts, so the two sit side by side.
        constrainAs.end.linkTo(imgCopyCardNumber.start)
        constrainAs.bottom.linkTo(expLabel.top)
    }
}
