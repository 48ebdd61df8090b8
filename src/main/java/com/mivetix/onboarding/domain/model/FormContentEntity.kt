/*
 * Models the items of an onboarding form as one sealed hierarchy, with shared id, value, required
 * flag and visibility in the base class and kind-specific fields in each subclass. Display-only
 * items (Text, IconText, Link) pass a null value and false for isRequired. Repeatable nests
 * further entities as templates, alongside per-block saved values. The nested Format enum converts
 * raw strings and checks input per format, and Type enumerates item kinds.
 */
package com.mivetix.onboarding.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * visible is the only mutable property in the base and starts true, so an item shows until code
 * sets it false.
 */
sealed class FormContentEntity(
    val id: String,
    val value: String?,
    val isRequired: Boolean,
    var visible: Boolean = true,
) {

    /**
     * A null value and false isRequired mean a Text item never counts as required input.
     */
    class Text(
        id: String,
        val title: String,
        val message: String,
    ): FormContentEntity(id, null, false)

    class IconText(
        id: String,
        val title: String,
        val message: String,
        val iconId: String,
    ): FormContentEntity(id, null, false)


    /**
     * The checked state lives in isChecked, while the base value stays null.
     */
    class OptIn(
        id: String,
        isRequired: Boolean,
        val text: String,
        val isChecked: Boolean,
    ): FormContentEntity(id, null, isRequired)

    /**
     * Every parameter except url has a default, so callers must always pass url explicitly, even
     * as null.
     */
    class Link(
        id: String = "",
        val title: String = "",
        val event: String? = null,
        val content: Option? = null,
        val url: String?
    ): FormContentEntity(id, null, false)


    class Radio(
        id: String,
        value: String,
        isRequired: Boolean,
        val title: String,
        val message: String?,
        val options: List<Option>
    ): FormContentEntity(id, value, isRequired)

    class Input(
        id: String,
        value: String?,
        isRequired: Boolean,
        val title: String,
        val placeholder: String,
        val hint: String,
        val formats: List<Format>,
        val maxLength: Int?,
        val maxLines: Int?,
        val addonMessage: String?
    ): FormContentEntity(id, value, isRequired)

    /**
     * The entered phone is held in phoneValue; the base value is null for this kind.
     */
    class PhoneNumber(
        id: String,
        isRequired: Boolean,
        val phoneValue: PhoneValue,
        val countrySourceId: String?,
        val codeTitle: String,
        val numberTitle: String,
        val codePlaceholder: String,
        val numberPlaceholder: String,
        val hint: String,
        val options: List<CountryOption>
    ): FormContentEntity(id, null, isRequired)

    data class PhoneValue(
        val code: String,
        val number: String,
        val countryCode: String,
    )

    class Selector(
        id: String,
        value: String,
        isRequired: Boolean,
        val title: String,
        val placeholder: String,
        val hint: String,
        val options: List<Option>
    ): FormContentEntity(id, value, isRequired)

    class DateSelector(
        id: String,
        value: String?,
        isRequired: Boolean,
        val title: String,
        val placeholder: String,
        val hint: String,
        val formats: List<Format>
    ): FormContentEntity(id,  value, isRequired)

    class CountrySelector(
        id: String,
        value: String,
        isRequired: Boolean,
        val title: String,
        val placeholder: String,
        val hint: String,
        val options: List<CountryOption>
    ): FormContentEntity(id, value, isRequired)

    @Parcelize
    data class CountryOption(
        val countryCode: String?,
        val phoneCode: String? = null,
        val countryName: String?,
    ): Parcelable

    data class Option(val title: String? = null, val value: String)

    enum class Format(val raw: String) {
        EMAIL("email"),
        LATIN1("latin1"),
        ALPHA("alpha"),
        NUMERIC("numeric"),
        ALPHA_NUM("alphaNum"),
        ALPHA_TAX_ID("alphaTaxId"),
        LEGAL_AGE_BIRTHDATE("legalAgeBirthdate"),
        EMPTY("");

        /**
         * The patterns are anchored and use *, so an empty string passes ALPHA, NUMERIC, ALPHA_NUM
         * and ALPHA_TAX_ID. For example "AB-12.3" passes ALPHA_TAX_ID but fails ALPHA_NUM because
         * of '-' and '.'. EMAIL and EMPTY accept anything, and LEGAL_AGE_BIRTHDATE rejects every
         * input.
         */
        fun isValid(input: String): Boolean {
            return when(this) {
                EMAIL, EMPTY -> true
                // canEncode checks every character against ISO-8859-1, so "é" passes and "€"
                // fails; a new encoder is built on each call.
                LATIN1 -> Charsets.ISO_8859_1.newEncoder().canEncode(input)
                ALPHA -> input.matches("^[A-Za-z]*$".toRegex())
                NUMERIC -> input.matches("^\\d*\$".toRegex())
                ALPHA_NUM -> input.matches("^[A-Za-z\\d]*$".toRegex())
                ALPHA_TAX_ID -> input.matches("^[A-Za-z\\d. -]*$".toRegex())
                LEGAL_AGE_BIRTHDATE -> false
            }
        }

        companion object {
            /**
             * Matching is exact and case-sensitive, so "alphanum" or any unknown string falls to
             * EMPTY, whose isValid accepts all input.
             */
            fun fromRaw(raw: String): Format {
                return when(raw) {
                    EMAIL.raw -> EMAIL
                    LATIN1.raw -> LATIN1
                    ALPHA.raw -> ALPHA
                    NUMERIC.raw -> NUMERIC
                    ALPHA_NUM.raw -> ALPHA_NUM
                    ALPHA_TAX_ID.raw -> ALPHA_TAX_ID
                    LEGAL_AGE_BIRTHDATE.raw -> LEGAL_AGE_BIRTHDATE
                    else -> EMPTY
                }
            }
        }
    }

    class CheckboxGroup(
        id: String,
        isRequired: Boolean,
        val title: String,
        val values: List<String>,
        val options: List<Option>
    ): FormContentEntity(id = id, value = null, isRequired = isRequired)

    /**
     * isRequired is always true for this kind; minBlocks and maxBlocks are stored but not checked
     * in this class.
     */
    class Repeatable(
        id: String,
        val title: String,
        val message: String?,
        val addLabel: String,
        val removeLabel: String,
        val minBlocks: Int,
        val maxBlocks: Int,
        val blockData: List<Data>,
        val content: List<FormContentEntity>,
    ): FormContentEntity(id = id, value = null, isRequired = true) {

        data class Data(
            val blockId: String,
            val blockValues: List<Values>
        ) {

            /**
             * The fields mirror the value shapes of the other kinds (single value, list as in
             * CheckboxGroup, PhoneValue), so one type can hold an entry for any item inside a
             * block.
             */
            data class Values(
                val id: String,
                val value: String? = null,
                val values: List<String>? = null,
                val phoneValue: PhoneValue? = null
            )

            companion object {
                const val BLOCK_DATA_ID_KEY = "__BLOCK_ID"
            }
        }

    }

    /**
     * No class in this file takes or returns a Type, so nothing here ties these kinds to the
     * subclasses above.
     */
    enum class Type {
        TEXT,
        ICON_TEXT,
        LINK,
        INPUT,
        PHONE_NUMBER,
        RADIO,
        CHECKBOX,
        CHECKBOX_GROUP,
        SELECTOR,
        DATE_SELECTOR,
        COUNTRY_SELECTOR,
        REPEATABLE_BLOCK,
    }

}
