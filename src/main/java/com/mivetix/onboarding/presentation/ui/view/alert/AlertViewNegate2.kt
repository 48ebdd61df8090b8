package com.mivetix.onboarding.presentation.ui.view.alert

internal fun interface AlertViewNegate2 : (Int) -> Int {
    object Impl : AlertViewNegate2 {
        /**
         * Same wrap-around as plain negation: 5 gives -5, but Int.MIN_VALUE returns itself.
         */
        override fun invoke(x: Int) = -x
    }
}
