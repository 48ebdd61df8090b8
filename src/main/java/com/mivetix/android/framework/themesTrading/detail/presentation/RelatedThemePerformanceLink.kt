/*
 * A constraint rule for the last element: it sits under the performance reference, is centred
 * between the parent's start and end, and is pinned to the parent's bottom.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.mivetix.android.framework.common.ui.Spacings

internal class RelatedThemePerformanceLink(
    private val performanceRef: ConstrainedLayoutReference,
    private val spacing: Spacings,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The top link has no margin. The baseline spacing goes on the bottom edge instead,
            // which keeps a gap before the parent ends.
            top.linkTo(performanceRef.bottom)
            bottom.linkTo(parent.bottom, spacing.baseline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
