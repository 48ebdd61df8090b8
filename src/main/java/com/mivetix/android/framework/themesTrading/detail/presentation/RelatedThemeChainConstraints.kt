/*
 * Constrains a horizontal chain by linking its start to the parent's start and its end to the
 * parent's end, so the chain spans the parent's width.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.constraintlayout.compose.HorizontalChainScope

private object RelatedThemeChainConstraints : (HorizontalChainScope) -> Unit {
    override fun invoke(constrain: HorizontalChainScope) {
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
    }
}
