/*
 * Shared zero-argument callback whose invoke has an empty body.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

internal object DatePickerScreenNoOp : () -> Unit {
    override fun invoke() {}
}
