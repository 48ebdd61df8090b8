/*
 * Provides a callable action type whose shared Impl object does nothing.
 */
package com.mivetix.onboarding.presentation.ui.view.alert

internal fun interface AlertViewNoOpAction : () -> Unit {
    object Impl : AlertViewNoOpAction {
        override fun invoke() {}
    }
}
