/*
 * Aligns the unit cost element's end with the variation element's start, using the same margin the
 * total uses. Its height on the row comes only from its baseline, which matches the quantity
 * element's.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountAssetItemUnitCostConstraints(private val variationRef: ConstrainedLayoutReference, private val spacings: Spacings, private val quantityRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit by {
    with(it) {
        end.linkTo(variationRef.start, margin = spacings.small)
        baseline.linkTo(quantityRef.baseline)
    }
}
