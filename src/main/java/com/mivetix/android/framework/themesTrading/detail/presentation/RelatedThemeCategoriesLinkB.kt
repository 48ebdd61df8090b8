/*
 * A ConstraintLayout rule, applied through a constrainAs block, that places an element directly
 * below the categories reference.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.mivetix.android.framework.common.ui.Spacings

internal class RelatedThemeCategoriesLinkB(
    private val categoriesRef: ConstrainedLayoutReference,
    private val spacing: Spacings,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // The gap comes from spacing.baseline. Only the top edge is constrained, so horizontal
        // placement follows the layout's defaults.
        constrainAs.top.linkTo(categoriesRef.bottom, spacing.baseline)
    }
}
