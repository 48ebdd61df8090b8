package com.mivetix.onboarding.presentation.ui.view.alert

internal fun interface AlertViewNoOp6 : () -> Unit {
    /**
     * Single shared instance with an empty body, so invoking it has no effect.
     */
    object Impl : AlertViewNoOp6 {
        override fun invoke() {}
    }
}
