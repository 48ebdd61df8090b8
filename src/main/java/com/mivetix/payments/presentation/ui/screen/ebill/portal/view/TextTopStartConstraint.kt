/*
 * Constrains an element 16dp in from the parent's start. Vertically, it sits between 16dp below
 * the parent's top and 41dp above iconRef's top. There is no end link, so the element stays
 * against the start edge instead of being centred horizontally.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TextTopStartConstraint(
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
                41.dp
            )
            start.linkTo(
                anchor = parent.start,
                margin =
                16.dp
            )
        }
    }
}
