/*
 * Places a ConstraintLayout child 16dp after imgCopyExpNumber's end, constrained between that
 * reference's top and bottom.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ImgCopyExpNumberConstraints(
    private val imgCopyExpNumber: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(imgCopyExpNumber.end, margin = 16.dp)
        constrainAs.top.linkTo(imgCopyExpNumber.top)
        // The 16dp bottom margin with no top margin trims 16dp from the lower end of the span, so
        // the centered child sits 8dp higher than plain centering would place it.
        constrainAs.bottom.linkTo(imgCopyExpNumber.bottom, margin = 16.dp)
    }
}
