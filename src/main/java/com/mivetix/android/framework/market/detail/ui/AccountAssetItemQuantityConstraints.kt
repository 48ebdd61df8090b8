/*
 * Places the quantity element of an asset row at the parent's top-left corner with spacing
 * margins, and ends its bottom at the total element's top so that total sits below it.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountAssetItemQuantityConstraints(private val spacings: Spacings, private val totalRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit by {
    with(it) {
        start.linkTo(parent.start, margin = spacings.baseline)
        top.linkTo(parent.top, margin = spacings.xSmall)
        bottom.linkTo(totalRef.top)
    }
}
