/*
 * Places a ConstraintLayout child 6dp after expNumberText's end, vertically centered on it because
 * both top and bottom link to that reference's matching edges.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ExpNumberValueConstraints(
    private val expNumberText: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(expNumberText.end, margin = 6.dp)
        constrainAs.top.linkTo(expNumberText.top)
        constrainAs.bottom.linkTo(expNumberText.bottom)
    }
}
