/*
 * Returns the negated full height; for example, 120 becomes -120.
 */
package com.mivetix.onboarding.presentation.ui.view.alert

internal fun interface AlertViewSlideInOffset : (Int) -> Int {
    object Impl : AlertViewSlideInOffset {
        override fun invoke(fullHeight: Int) = -fullHeight
    }
}
