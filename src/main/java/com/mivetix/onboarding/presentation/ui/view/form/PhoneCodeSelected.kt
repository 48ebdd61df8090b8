/*
 * Handles a country pick for a phone-number field by finding the matching phone code and storing
 * the combined phone value as JSON.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import com.google.gson.Gson
import com.mivetix.onboarding.domain.model.FormContentEntity

internal class PhoneCodeSelected(
    private val element: FormContentEntity,
    private val gson: Gson,
    private val phoneValue: FormContentEntity.PhoneValue,
    private val updateValue: (String, String, Boolean) -> Unit
) : (String) -> Unit {
    /**
     * Options are matched on the upper-cased code, but the raw selection is stored. No match means
     * no update, and a non-PhoneNumber element makes the cast throw.
     */
    override fun invoke(newSelectedCode: String) {
        (element as FormContentEntity.PhoneNumber)
            .options.firstOrNull { it.countryCode == newSelectedCode.uppercase() }?.phoneCode?.let { newPhoneCode ->
                gson.toJson(
                    FormContentEntity.PhoneValue(
                        newPhoneCode,
                        phoneValue.number,
                        newSelectedCode
                    )
                ).also { updatedPhoneNumber ->
                    updateValue(element.id, updatedPhoneNumber, false)
                }
            }
    }
}
