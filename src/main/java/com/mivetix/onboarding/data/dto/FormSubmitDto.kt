/*
 * Models the body of a form submission as plain data that Moshi reads and writes. Each
 * RepeatableBlockDto holds a further list of DataDto, so fields can nest inside repeatable blocks
 * to any depth.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

/**
 * DTO du payload de soumission d'un formulaire.
 *
 * - [formId] identifie le formulaire
 * - [formFields] porte les valeurs des champs
 */
@JsonClass(generateAdapter = true)
data class FormSubmitDto(
    val formId: String?,
    val formFields: List<DataDto>?,
) {
    /**
     * Only id is required, and every other property defaults to null when left out.
     */
    @JsonClass(generateAdapter = true)
    data class DataDto(
        val id: String,
        val value: String? = null,
        val values: List<String>? = null,
        val phoneValue: PhoneValueDto? = null,
        val repeatableBlockData: List<RepeatableBlockDto>? = null,
    )

    @JsonClass(generateAdapter = true)
    data class PhoneValueDto(
        val code: String?,
        val number: String?,
        val countryCode: String?,
    )

    @JsonClass(generateAdapter = true)
    data class RepeatableBlockDto(
        val blockId: String?,
        val blockData: List<DataDto>,
    )
}
