/*
 * Places the total element below the quantity element and above the parent's bottom edge. Its end
 * stops a small margin before the variation element.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountAssetItemTotalConstraints(private val quantityRef: ConstrainedLayoutReference, private val spacings: Spacings, private val variationRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit by {
    with(it) {
        top.linkTo(quantityRef.bottom, margin = spacings.xSmall)
        // With only an end link and no start link, the total is pinned to the variation element's
        // start rather than centered.
        end.linkTo(variationRef.start, margin = spacings.small)
        bottom.linkTo(parent.bottom, margin = spacings.xSmall)
    }

}
