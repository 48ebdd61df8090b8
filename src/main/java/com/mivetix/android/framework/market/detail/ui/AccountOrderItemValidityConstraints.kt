/*
 * Pins the validity element to the parent's end. Matching the section element's baseline keeps it
 * on the same line as the section and quantity.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountOrderItemValidityConstraints(private val spacings: Spacings, private val sectionRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit by {
    with(it) {
        end.linkTo(parent.end, margin = spacings.baseline)
        baseline.linkTo(sectionRef.baseline)
    }
}
