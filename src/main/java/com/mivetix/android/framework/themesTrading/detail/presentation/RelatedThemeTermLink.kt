/*
 * A constraint rule that places an element below the term reference and centres it between the
 * parent's start and end.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.mivetix.android.framework.common.ui.Spacings

internal class RelatedThemeTermLink(
    private val termRef: ConstrainedLayoutReference,
    private val spacing: Spacings,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The baseline gap separates this element from the term. No bottom link is set, so its
            // height is not tied to the parent.
            top.linkTo(termRef.bottom, spacing.baseline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
