/*
 * Constrains an element to the parent's end with a 17dp inset. Vertically, it sits between 20dp
 * below the parent's top and 45dp above iconRef's top. There is no start link, so the element
 * stays against the end edge instead of being centred.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class IconTopBottomEndConstraint(
    private val iconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(
                anchor = parent.top,
                margin =
                20.dp
            )
            bottom.linkTo(
                anchor = iconRef.top,
                margin =
                45.dp
            )
            end.linkTo(
                anchor = parent.end,
                margin =
                17.dp
            )
        }
    }
}
