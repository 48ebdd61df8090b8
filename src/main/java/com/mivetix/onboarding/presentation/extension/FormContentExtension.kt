package com.mivetix.onboarding.presentation.extension

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.form.FormData
import com.mivetix.onboarding.presentation.ui.screen.form.FormValidationMessage
import org.threeten.bp.format.DateTimeFormatter

fun List<FormContentEntity>.getById(id: String): FormContentEntity? = firstOrNull { it.id == id }

/**
 * A checkbox group value: a JSON list of the selected answers.
 */
fun String.deserializeToListOfString(gson: Gson): List<String> =
    gson.fromJson<List<String>>(this, object : TypeToken<List<String>>() {}.type).orEmpty()

/**
 * A phone number value: the JSON form of [FormContentEntity.PhoneValue].
 */
fun String.deserializeToPhoneValue(gson: Gson): FormContentEntity.PhoneValue =
    gson.fromJson(this, FormContentEntity.PhoneValue::class.java)

/**
 * Puts the default value each element of the form carries into [values] (when given), in the
 * stored form of its kind, and adds to [countryCodes] the codes whose country names the form
 * shows.
 */
fun List<FormContentEntity>.fillValuesAndCountryCodes(
    gson: Gson,
    values: MutableMap<String, String>?,
    countryCodes: MutableSet<String>,
) {
    forEach { element ->
        if (element is FormContentEntity.CountrySelector) {
            // Lowercase, as the country list gives the chosen code.
            countryCodes += element.options.mapNotNull { it.countryCode?.lowercase() }
        }
        if (values != null) {
            element.defaultValue(gson)?.let { values[element.id] = it }
        }
    }
}

private fun FormContentEntity.defaultValue(gson: Gson): String? = when (this) {
    is FormContentEntity.OptIn -> isChecked.toString()
    is FormContentEntity.CheckboxGroup -> values.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
    is FormContentEntity.PhoneNumber -> phoneValue
        .takeIf { it.code.isNotBlank() || it.number.isNotBlank() || it.countryCode.isNotBlank() }
        ?.let { gson.toJson(it) }
    is FormContentEntity.Repeatable -> blockData.takeIf { it.isNotEmpty() }?.let { blocks ->
        gson.toJson(blocks.map { block ->
            block.blockValues.associate { blockValue ->
                blockValue.id to (blockValue.value
                    ?: blockValue.values?.let { gson.toJson(it) }
                    ?: blockValue.phoneValue?.let { gson.toJson(it) }
                    ?: "")
            } + (FormContentEntity.Repeatable.Data.BLOCK_DATA_ID_KEY to block.blockId)
        })
    }
    else -> value?.takeIf { it.isNotBlank() }
}

fun FormData?.getCurrentFormPage(): FormPageEntity? = this?.run { pages?.getOrNull(pagePointer) }

fun FormData.getCurrentPageContent(): List<FormContentEntity>? = getCurrentFormPage()?.content

/**
 * The errors the app finds itself in the entered [values] of these elements, by element id: a
 * required element left empty, an input not in its format, a repeatable block with too few
 * blocks.
 */
fun List<FormContentEntity>.localValidation(
    gson: Gson,
    values: Map<String, String>,
): Map<String, FormValidationMessage> = buildMap {
    this@localValidation.forEach { element ->
        val value = values[element.id].orEmpty()
        val message = when {
            element is FormContentEntity.Repeatable -> {
                val blocks = if (value.isBlank()) 0 else gson.fromJson<List<Map<String, String>>>(
                    value, object : TypeToken<List<Map<String, String>>>() {}.type
                ).size
                if (blocks < element.minBlocks) {
                    FormValidationMessage(R.string.onboarding_signup_validation_error_repeatable_block, listOf(element.minBlocks))
                } else null
            }
            element.isRequired && (value.isBlank() || (element is FormContentEntity.OptIn && value != true.toString())) ->
                FormValidationMessage(R.string.onboarding_signup_validation_error_generic)
            element is FormContentEntity.Input && value.isNotBlank() && element.formats.any { !it.isValid(value) } ->
                FormValidationMessage(R.string.onboarding_signup_validation_error_generic)
            element is FormContentEntity.Input && value.isNotBlank() &&
                FormContentEntity.Format.EMAIL in element.formats && !EMAIL_REGEX.matches(value) ->
                FormValidationMessage(R.string.onboarding_signup_validation_error_not_valid_email_address)
            else -> null
        }
        message?.let { put(element.id, it) }
    }
}

/**
 * This map without the entries whose key matches [predicate].
 */
fun <V> Map<String, V>.minusAll(predicate: (String) -> Boolean): Map<String, V> =
    filterKeys { !predicate(it) }

/**
 * The chosen date as DD.MM.YYYY, or the placeholder while none is chosen.
 */
fun FormContentEntity.DateSelector.valueOrPlaceholder(valueMap: Map<String, String>): String =
    valueMap[id]?.takeIf { it.isNotBlank() }
        ?.let { it.toLocalDateOrNull()?.format(DATE_FORMAT) ?: it } ?: placeholder

private val EMAIL_REGEX = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private val DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy")
