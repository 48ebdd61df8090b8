/*
 * Provides a close callback type whose shared Impl object does nothing.
 */
package com.mivetix.onboarding.presentation.ui.view.alert

internal fun interface AlertViewNoOpClose : () -> Unit {
    object Impl : AlertViewNoOpClose {
        override fun invoke() {}
    }
}
