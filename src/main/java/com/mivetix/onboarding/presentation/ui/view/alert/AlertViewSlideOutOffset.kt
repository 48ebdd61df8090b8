/*
 * Applies the same negation as slide-in, so a height of 80 yields -80.
 */
package com.mivetix.onboarding.presentation.ui.view.alert

internal fun interface AlertViewSlideOutOffset : (Int) -> Int {
    object Impl : AlertViewSlideOutOffset {
        override fun invoke(fullHeight: Int) = -fullHeight
    }
}
