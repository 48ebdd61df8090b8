/*
 * Places a ConstraintLayout child 18dp after imgCopyExpNumber's end, with its bottom aligned to
 * expLabel's bottom; with no top link, only that bottom edge sets its vertical position.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ExpNumberCopyConstraints(
    private val imgCopyExpNumber: ConstrainedLayoutReference,
    private val expLabel: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(imgCopyExpNumber.end, margin = 18.dp)
        constrainAs.bottom.linkTo(expLabel.bottom)
    }
}
