/*
 * Places a composable below the parent's top, offset by the spacing's baseline margin. Its start
 * and end are linked to both parent edges.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.constraintlayout.compose.ConstrainScope

import com.mivetix.android.framework.common.ui.Spacings

private class RelatedThemeSpacingConstraints(private val spacing: Spacings) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, spacing.baseline)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
