/*
 * Pins the variation element to the parent's end and stretches it vertically between the parent's
 * top and bottom. The total and unit cost elements anchor their ends to its start.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountAssetItemVariationConstraints(private val spacings: Spacings) : (ConstrainScope) -> Unit by {
    with(it) {
        top.linkTo(parent.top, margin = spacings.xSmall)
        end.linkTo(parent.end, margin = spacings.baseline)
        bottom.linkTo(parent.bottom, margin = spacings.xSmall)
        // fillToConstraints sets the height to the row height minus both xSmall margins.
        height = Dimension.fillToConstraints
    }

}
