/*
 * Places a composable directly under the referenced title with no margin and links its start and
 * end to the parent's edges. The title reference must come from the same ConstraintLayout.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RelatedThemeTitleConstraints(private val titleRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(titleRef.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
