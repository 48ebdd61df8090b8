/*
 * Edits one row of a list of key-value maps in place, then pushes the whole list as JSON as the
 * owning element's value.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import com.google.gson.Gson
import com.mivetix.onboarding.domain.model.FormContentEntity

internal class ValuesUpdater(
    private val values: MutableList<MutableMap<String, String>>,
    private val index: Int,
    private val updateValue: (String, String, Boolean) -> Unit,
    private val element: FormContentEntity,
    private val gson: Gson
) : (String, String, Boolean) -> Unit {
    override fun invoke(key: String, newValue: String, validate: Boolean) {
        // The list reference is held from the caller, so the write is visible to it; an
        // out-of-range index throws.
        values[index][key] = newValue
        updateValue(element.id, gson.toJson(values), validate)
    }
}
