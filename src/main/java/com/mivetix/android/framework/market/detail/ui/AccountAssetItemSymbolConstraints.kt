/*
 * Places the symbol element in the row's horizontal gap between the quantity element and the unit
 * price element. Its text baseline lines up with the quantity element's baseline.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountAssetItemSymbolConstraints(private val quantityRef: ConstrainedLayoutReference, private val spacings: Spacings, private val unitPriceRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit by {
    with(it) {
        start.linkTo(quantityRef.end, margin = spacings.xSmall)
        end.linkTo(unitPriceRef.start, margin = spacings.small)
        baseline.linkTo(quantityRef.baseline)
        // fillToConstraints makes the width span the gap between the two anchors instead of
        // wrapping the content, so a long symbol cannot overlap the unit price.
        width = Dimension.fillToConstraints
    }

}
