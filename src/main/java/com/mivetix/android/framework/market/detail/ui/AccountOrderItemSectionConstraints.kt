/*
 * Anchors the section element at the order row's top-left corner. The quantity and validity
 * elements align their baselines to it.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountOrderItemSectionConstraints(private val spacings: Spacings): (ConstrainScope) -> Unit by {
    with(it) {
        start.linkTo(parent.start, margin = spacings.baseline)
        top.linkTo(parent.top, margin = spacings.xSmall)
    }
}
