package com.mivetix.android.framework.common.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * The scaffold's content fills the whole layout; the top bar is drawn over it.
 */
internal object ContentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            linkTo(start = parent.start, top = parent.top, end = parent.end, bottom = parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
