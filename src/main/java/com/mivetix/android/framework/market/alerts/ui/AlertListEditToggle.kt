/*
 * Click handler that flips the shared edit-mode flag, so each press alternates between edit and
 * done.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.runtime.MutableState

internal class AlertListEditToggle(
    private val isInEditMode: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isInEditMode.value = !isInEditMode.value
    }
}
