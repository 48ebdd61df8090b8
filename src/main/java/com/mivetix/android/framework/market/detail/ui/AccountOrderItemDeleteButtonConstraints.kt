/*
 * Places the delete button near the parent's start with an xSmall margin. Its vertical position
 * comes only from matching the price element's baseline.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountOrderItemDeleteButtonConstraints(private val spacings: Spacings, private val priceRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit by {
    with(it) {
        start.linkTo(parent.start, margin = spacings.xSmall)
        baseline.linkTo(priceRef.baseline)
    }
}
