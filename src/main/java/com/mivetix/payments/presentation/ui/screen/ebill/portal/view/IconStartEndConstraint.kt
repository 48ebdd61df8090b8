/*
 * Constrains an element to sit between the parent's top (16dp) and a point 40dp above iconRef's
 * top. Because it is a (ConstrainScope) -> Unit, it can be passed wherever a ConstrainScope block
 * is expected.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class IconStartEndConstraint(
    private val iconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(
                anchor = parent.top,
                margin =
                16.dp
            )
            bottom.linkTo(
                anchor = iconRef.top,
                margin =
                40.dp
            )
            // Linking both start and end to the parent with no margin centres the element
            // horizontally.
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
        }
    }
}
