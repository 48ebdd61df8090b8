/*
 * Forwards a selected date string unchanged as its form element's value, with validation off.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import com.mivetix.onboarding.domain.model.FormContentEntity

internal class DateSelected(private val updateValue: (String, String, Boolean) -> Unit, private val element: FormContentEntity) : (String) -> Unit {
    override fun invoke(newSelectedDate: String) {
        updateValue(element.id, newSelectedDate, false)
    }
}
