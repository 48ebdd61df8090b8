/*
 * Turns a selected code into a form value update: upper-cased, keyed by the element's id, with
 * validation off.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import com.mivetix.onboarding.domain.model.FormContentEntity

internal class CodeSelected(private val updateValue: (String, String, Boolean) -> Unit, private val element: FormContentEntity) : (String) -> Unit {
    override fun invoke(newSelectedCode: String) {
        updateValue(element.id, newSelectedCode.uppercase(), false)
    }
}
