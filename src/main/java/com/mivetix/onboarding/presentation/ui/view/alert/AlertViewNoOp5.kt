package com.mivetix.onboarding.presentation.ui.view.alert

/**
 * Stateless singleton; calling it does nothing and returns Unit every time.
 */
internal fun interface AlertViewNoOp5 : () -> Unit {
    object Impl : AlertViewNoOp5 {
        override fun invoke() {}
    }
}
