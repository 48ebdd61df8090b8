/*
 * Maps a form definition from JSON into Kotlin values through Moshi-generated adapters. FormDto
 * holds a schema whose pages hold content items that can nest to any depth, alongside lists of
 * conditions, option sources and field values. PropertyDto is shared by pages, content items and
 * options, so it carries every display setting any of them may use. A field typed non-null with no
 * default must be present in the JSON or parsing throws; every other field falls back to null.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

/**
 * Only schema must appear in the JSON; formFields and defaultValues reuse the submit payload's
 * DataDto type, so both parse with that type's rules.
 */
@JsonClass(generateAdapter = true)
data class FormDto(
    val schema: SchemaDto,
    val conditions: List<ConditionDto>? = null,
    val optionSources: List<OptionSourceDto>? = null,
    val translationContexts: String? = null,
    val formFields: List<FormSubmitDto.DataDto>? = null,
    val defaultValues: List<FormSubmitDto.DataDto>? = null,
) {

    @JsonClass(generateAdapter = true)
    data class SchemaDto(
        val id: String,
        val type: String,
        val content: List<PageDto>? = null,
    ) {

        @JsonClass(generateAdapter = true)
        data class PageDto(
            val id: String,
            val type: String? = null,
            val properties: PropertyDto? = null,
            val content: List<ContentDto>? = null,
        ) {
            /**
             * Recursive: each content item may hold child items of its own type, so any depth of
             * nesting needs no extra class; a missing key yields null, which differs from an empty
             * list.
             */
            @JsonClass(generateAdapter = true)
            data class ContentDto(
                val id: String,
                val type: String? = null,
                val properties: PropertyDto? = null,
                val validations: ValidationDto? = null,
                val content: List<ContentDto>? = null,
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class ValidationDto(
        val isRequired: Boolean? = null,
        val maxLength: Int? = null,
        val maxLines: Int? = null,
        val formats: List<String>? = null,
    )

    @JsonClass(generateAdapter = true)
    data class OptionSourceDto(
        val id: String,
        val options: List<PropertyDto>? = null,
    )

    /**
     * options is again a list of PropertyDto, so each option can carry its own keys and further
     * nested options.
     */
    @JsonClass(generateAdapter = true)
    data class PropertyDto(
        val value: String? = null,
        val values: List<String>? = null,
        val defaultValue: String? = null,
        val defaultValueSource: String? = null,
        val analyticsEvent: String? = null,
        val titleKey: String? = null,
        val removeTitleKey: String? = null,
        val addTitleKey: String? = null,
        val messageKey: String? = null,
        val iconId: String? = null,
        val hintKey: String? = null,
        val placeholderKey: String? = null,
        val options: List<PropertyDto>? = null,
        val optionSource: String? = null,
        val codeTitleKey: String? = null,
        val codePlaceholderKey: String? = null,
        val phoneTitleKey: String? = null,
        val phonePlaceholderKey: String? = null,
        val phoneValue: PhoneValueDto? = null,
        val phoneCode: String? = null,
        val countryCode: String? = null,
        val minBlocks: Int? = null,
        val maxBlocks: Int? = null,
        val linkContent: LinkContentDto? = null,
        val repeatableBlockData: List<RepeatableBlockDto>? = null,
        val addonMessageKey: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class PhoneValueDto(
        val code: String? = null,
        val number: String? = null,
        val countryCode: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class LinkContentDto(
        val titleKey: String? = null,
        val messageKey: String? = null,
        val url: String? = null,
        val urlKey: String? = null,
    )

    /**
     * blockId is required, and each BlockDataDto needs an id, while value, values and phoneValue
     * are optional, so one entry may carry any mix of them.
     */
    @JsonClass(generateAdapter = true)
    data class RepeatableBlockDto(
        val blockId: String,
        val blockData: List<BlockDataDto>? = null,
    ) {
        @JsonClass(generateAdapter = true)
        data class BlockDataDto(
            val id: String,
            val value: String? = null,
            val values: List<String>? = null,
            val phoneValue: PhoneValueDto? = null,
        )
    }

    /**
     * Every field is optional, so a condition with no triggers or actions still parses.
     */
    @JsonClass(generateAdapter = true)
    data class ConditionDto(
        val junction: String? = null,
        val triggers: List<TriggerDto>? = null,
        val actions: List<ActionDto>? = null,
    ) {

        /**
         * questionId and condition are required; a trigger lacking either makes parsing of the
         * whole FormDto throw.
         */
        @JsonClass(generateAdapter = true)
        data class TriggerDto(
            val questionId: String,
            val condition: String,
            val answer: List<String>? = null,
        )

        /**
         * Both fields are required strings.
         */
        @JsonClass(generateAdapter = true)
        data class ActionDto(
            val action: String,
            val targetQuestionId: String,
        )
    }
}
