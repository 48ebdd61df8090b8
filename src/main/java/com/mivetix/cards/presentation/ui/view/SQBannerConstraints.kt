package com.mivetix.cards.presentation.ui.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Icon of an SQBanner: at the start, centred vertically; an error icon sits at the top instead.
 */
internal fun iconConstraints(type: SQBannerType): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    if (type != SQBannerType.ERROR) bottom.linkTo(parent.bottom)
}

/**
 * Title and subtitle of an SQBanner: after the icon, filling the remaining width.
 */
internal fun titleConstraints(icon: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    start.linkTo(icon.end, margin = 16.dp)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
}
