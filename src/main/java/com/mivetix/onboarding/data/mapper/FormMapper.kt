package com.mivetix.onboarding.data.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivetix.onboarding.data.dto.FormDto
import com.mivetix.onboarding.data.dto.FormSubmitDto
import com.mivetix.onboarding.data.dto.FormSubmitResponseDto
import com.mivetix.onboarding.data.extension.toLocalizedCountryLabel
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.model.FormConditionEntity
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase

internal const val EMPTY_STRING = ""

/**
 * This separator joins a sign-up context key and an inner key into one lookup key, as in
 * "section/key".
 */
private const val SIGNUP_CONTEXT_JUNCTION = "/"

/**
 * Maps [FormDto] to [FormEntity] by flattening
 * schema content, resolving localization, and mapping conditions into structured domain objects.
 */
internal fun FormDto?.toEntity(context: Map<String, String>): FormEntity {
    // When [FormDto] is null the resulting [FormEntity] contains an empty id and
    // empty pages and conditions lists.
    val content = this?.schema?.content.orEmpty()

    // Option sources are shared by all pages and nested blocks, and they are looked up by id.
    val optionSourceDtoList = this?.optionSources.orEmpty()

    val id = this?.schema?.id.orEmpty()

    // Conditions are mapped separately from pages, so a null DTO still gives empty lists for both.
    return FormEntity(
        id = id,
        pages = content.map { it.toPageEntity(context, optionSourceDtoList) },
        conditions = this
            ?.conditions
            ?.map { it.toConditionEntity() }
            .orEmpty()
    )
}

/**
 * Maps [SubmitSignUpUseCase.Param] to [FormSubmitDto] for signup intermediate page.
 * Extracts fields only from the current page.
 */
internal fun SubmitSignUpUseCase.Param.toFormSubmitDto(gson: Gson): FormSubmitDto {
    return buildFormSubmitDto(
        gson = gson,
        formId = this.formId,
        pagePointer = this.pagePointer,
        pages = this.pages,
        values = this.values
    )
}

/**
 * Maps [SubmitCompleteSignUpUseCase.Param] to [FormSubmitDto] for signup complete page.
 * Extracts all fields from all pages.
 */
internal fun SubmitCompleteSignUpUseCase.Param.toFormSubmitDto(gson: Gson): FormSubmitDto {
    // A pagePointer of -1 gathers the fields of every page for the final submit.
    return buildFormSubmitDto(
        gson = gson,
        formId = this.formId,
        pagePointer = -1,
        pages = this.pages,
        values = this.values
    )
}

/**
 * Maps [SubmitSignUpAuthUseCase.Param] to [FormSubmitDto] for signup auth intermediate page.
 * Extracts fields only from the current page.
 */
internal fun SubmitSignUpAuthUseCase.Param.toFormSubmitDto(gson: Gson): FormSubmitDto {
    return buildFormSubmitDto(
        gson = gson,
        formId = this.formId,
        pagePointer = this.pagePointer,
        pages = this.pages,
        values = this.values
    )
}

/**
 * Maps [SubmitCompleteSignUpAuthUseCase.Param] to [FormSubmitDto] for signup auth complete page.
 * Extracts all fields from all pages.
 */
internal fun SubmitCompleteSignUpAuthUseCase.Param.toFormSubmitDto(gson: Gson): FormSubmitDto {
    // A pagePointer of -1 gathers the fields of every page for the final submit.
    return buildFormSubmitDto(
        gson = gson,
        formId = this.formId,
        pagePointer = -1,
        pages = this.pages,
        values = this.values
    )
}

/**
 * Builds a [FormSubmitDto] from the provided parameters by:
 * 1. Determining which pages to include (current page only, or all pages)
 * 2. Extracting field values from the UI state
 * 3. Converting each field to [FormSubmitDto.DataDto] format
 * 4. Filtering out display-only fields and empty values
 *
 * @param gson The Gson instance for serialization
 * @param formId The unique identifier of the form
 * @param pagePointer The current page pointer, or -1 to include all pages
 * @param pages The list of form pages from [FormEntity]
 * @param values The current UI field values
 * @return A [FormSubmitDto] containing all submittable field data
 */
private fun buildFormSubmitDto(
    gson: Gson,
    formId: String,
    pagePointer: Int,
    pages: List<FormPageEntity>,
    values: Map<String, String>
): FormSubmitDto {
    val allCurrentContent = when {
        // Any negative pointer selects every page. A pointer past the last page yields no content,
        // so the DTO is sent with an empty field list.
        pagePointer >= 0 -> pages.getOrNull(pagePointer)?.content.orEmpty()
        else -> pages.flatMap { it.content }
    }

    return FormSubmitDto(
        formId = formId,
        formFields = allCurrentContent.mapNotNull { content ->
            content.toFormSubmitDataDto(gson = gson, values = values)
        }
    )
}

/**
 * Converts a single form content entity to a [FormSubmitDto.DataDto] for submission.
 * Handles type-specific logic for different field types:
 * - Display-only fields (TEXT, ICON_TEXT, LINK) are excluded
 * - PHONE_NUMBER fields are serialized as [FormSubmitDto.PhoneValueDto]
 * - CHECKBOX_GROUP fields are parsed from JSON array string
 * - REPEATABLE_BLOCK fields are recursively processed
 * - All other fields use simple string values
 */
internal fun FormContentEntity.toFormSubmitDataDto(
    gson: Gson,
    values: Map<String, String>
): FormSubmitDto.DataDto? {
    // A field with no entry in values counts as empty. The empty check comes first, so
    // display-only fields are skipped whether or not they have a value.
    val valueString = values.getOrDefault(id, EMPTY_STRING)

    // Skip filling empty form values
    if (valueString.isEmpty()) return null

    // Skip filling values for display only form content entities
    if (this is FormContentEntity.Text ||
        this is FormContentEntity.IconText ||
        this is FormContentEntity.Link
    ) {
        return null
    }

    return when (this) {
        is FormContentEntity.PhoneNumber -> {
            // The stored value must be a PhoneValue JSON object. Malformed JSON makes Gson throw,
            // and nothing here catches it.
            val value = gson.fromJson<FormContentEntity.PhoneValue>(
                valueString,
                object : TypeToken<FormContentEntity.PhoneValue>() {}.type
            )

            FormSubmitDto.DataDto(
                id = id,
                phoneValue = FormSubmitDto.PhoneValueDto(
                    code = value.code,
                    number = value.number,
                    countryCode = value.countryCode
                )
            )
        }

        is FormContentEntity.CheckboxGroup -> {
            // The stored value must be a JSON array of strings, as written by toMapValue for list
            // values.
            val checkboxValues = gson.fromJson<List<String>>(
                valueString,
                object : TypeToken<List<String>>() {}.type
            )

            // The parsed list goes in values, which toMapValue turns back into a JSON array.
            FormSubmitDto.DataDto(id = id, values = checkboxValues)
        }

        is FormContentEntity.Repeatable -> {
            val contentEntityList = this.content

            val repeatableData = gson.fromJson<List<Map<String, String>>>(
                valueString,
                object : TypeToken<List<Map<String, String>>>() {}.type
            )

            // Each element is one block, mapping field ids to values plus the block id entry. If a
            // block has no KEY_BLOCK_ID entry, its blockId is null.
            val repeatableBlocks = repeatableData.map { value ->
                val blockId = value[FormContentEntity.Repeatable.Data.BLOCK_DATA_ID_KEY]

                FormSubmitDto.RepeatableBlockDto(
                    blockId = blockId,
                    blockData = contentEntityList.mapNotNull {
                        // Inner fields look up their values by their own ids, so the block id
                        // entry is removed first and travels separately as blockId. Otherwise it
                        // would sit among the field values of every block.
                        it.toFormSubmitDataDto(gson = gson, values = value.minus(FormContentEntity.Repeatable.Data.BLOCK_DATA_ID_KEY))
                    }
                )
            }

            FormSubmitDto.DataDto(id = id, repeatableBlockData = repeatableBlocks)
        }

        else -> {
            // Every other field type, including Radio, Selector and OptIn, is sent as its raw
            // string.
            FormSubmitDto.DataDto(id = id, value = valueString)
        }
    }
}

/**
 * Converts a [FormSubmitDto] to a map of instance state values.
 * This is used to restore UI field values after the form is recreated or restored.
 *
 * The resulting map structure:
 * ```
 * {
 *      "field_id_1":"value"
 *      "field_id_2":["value1","value2"]
 * }
 * ```
 *
 * @param gson The Gson instance for serialization
 * @return A Map<String, String> where keys are field IDs
 */
internal fun FormSubmitDto?.toMap(gson: Gson): Map<String, String> {
    // A null DTO gives an empty map. If two fields share an id, the later one replaces the
    // earlier.
    return HashMap<String, String>().apply {
        this@toMap?.formFields.orEmpty().forEach {
            put(it.id, it.toMapValue(gson = gson))
        }
    }
}

/**
 * Converts a [FormSubmitDto.DataDto] back to its string representation for UI display.
 * Handles different value types:
 * - Simple values: returns as-is
 * - List values: serializes to JSON array string
 * - Phone values: converts to [FormContentEntity.PhoneValue] and serializes
 * - Repeatable blocks: recursively converts each block to a map with KEY_BLOCK_ID
 */
internal fun FormSubmitDto.DataDto.toMapValue(gson: Gson): String {
    // Only the first non-null member is used, in the order value, values, phoneValue,
    // repeatableBlockData. A DTO with none of them maps to an empty string, which
    // toFormSubmitDataDto later skips.
    return when {
        value != null -> value
        values != null -> gson.toJson(values)
        phoneValue != null -> gson.toJson(
            FormContentEntity.PhoneValue(
                code = phoneValue.code.orEmpty(),
                number = phoneValue.number.orEmpty(),
                countryCode = phoneValue.countryCode.orEmpty()
            )
        )
        repeatableBlockData != null -> {
            // The index is unused. Each block becomes one map of field ids to values, in the same
            // shape that toFormSubmitDataDto parses.
            val repeatableData = repeatableBlockData.mapIndexed { _, repeatableBlockDto ->
                val blockId = FormContentEntity.Repeatable.Data.BLOCK_DATA_ID_KEY to repeatableBlockDto.blockId.orEmpty()
                val data = repeatableBlockDto.blockData.associate {
                    it.id to it.toMapValue(gson = gson)
                }

                (data + blockId)
            }

            gson.toJson(repeatableData)
        }
        else -> EMPTY_STRING
    }
}

/**
 * Converts the API error response list into a UI-friendly map.
 *
 * This mapper handles both top-level field errors and nested Repeatable field errors:
 * - Top-level errors: Maps `field_id` -> `error_message`.
 * - Nested Repeatable errors: Maps `field_id[index].inner_field_id` -> `error_message`.
 *
 * Example input:
 * ```json
 * [
 *     {
 *         "error_key": "form_dob_error_key", // required date format is invalid,
 *         "id": "dob"
 *     },
 *     {
 *          "error_key": "", // If empty means there is nested repeatable field errors
 *         "id": "work_experience",
 *         "blocks": [
 *             [
 *                 {
 *                     "error_key": "form_company_error_key", // required,
 *                     "id": "company"
 *                 }
 *             ]
 *         ]
 *     }
 * ]
 * ```
 *
 * Example output:
 * ```
 * {
 *     "dob": "Invalid date format",
 *     "work_experience[0].company": "Company name is required"
 * }
 * ```
 *
 * @param context The localization map used to resolve [errorKey] into human-readable strings.
 */
internal fun List<FormSubmitResponseDto.ErrorDto>?.toErrorMap(
    context: Map<String, String>
): Map<String, String> {
    // The LinkedHashMap keeps errors in response order. A repeated key keeps its first position
    // but takes the later message.
    return LinkedHashMap<String, String>().apply {
        this@toErrorMap.orEmpty().forEach { dto ->

            val errorKey = dto.errorKey.orEmpty()
            // If errorKey is present then it's not a repeatable field
            if (errorKey.isNotEmpty()) {
                put(
                    dto.id,
                    fromContext(contextKey = dto.errorKey, context = context)
                )
            }
            // Process repeatable field errors
            else {
                // The index is the zero-based block position. Because the call recurses, deeper
                // nesting gives keys such as "a[0].b[1].c".
                dto.blocks?.forEachIndexed { index, block ->
                    val parentPath = "${dto.id}[$index]."

                    val nestedErrors = block.blockErrors.toErrorMap(context)

                    nestedErrors.forEach { (key, value) ->
                        put("$parentPath$key", value)
                    }
                }
            }
        }
    }
}

internal fun List<FormPageEntity>.checkUniqueIds() {
    val allIds = flatMap { page ->
        page.content.map { it.id }
    }

    // Only top-level content ids across all pages are compared; ids inside repeatable blocks are
    // not. For example, ids ["a", "b", "a"] make this throw for "a". Each distinct id is counted
    // over the whole list, so the cost grows with the square of the field count.
    allIds.toSet().forEach { id ->
        val count = allIds.count { it == id }

        if (count > 1) {
            // The first duplicate found stops the check, so only one conflicting id is reported.
            throw DataRuntimeException("Conflicting form content IDs = \"$id\"")
        }
    }
}

/**
 * Extension to flatten the sign-up context map of the given [language] into a
 * contextKey based map for easy look up
 */
internal fun Map<String, Map<String, Map<String, String>>?>.flattenSignUpContextMap(language: String): Map<String, String> {
    return HashMap<String, String>().apply {
        // A language with no entry or a null entry gives an empty map. For example, {"en":
        // {"signup": {"title": "Hi"}}} with "en" yields "signup/title" -> "Hi". Keys that
        // themselves contain the separator can produce the same flattened key, and the later one
        // wins.
        this@flattenSignUpContextMap[language].orEmpty().forEach { (signUpContextKey, contextMap) ->
            contextMap.forEach { (contextKey, contextValue) ->
                put("$signUpContextKey$SIGNUP_CONTEXT_JUNCTION$contextKey", contextValue)
            }
        }
    }
}

private fun FormDto.SchemaDto.PageDto.toPageEntity(
    context: Map<String, String>,
    optionSourceDtoList: List<FormDto.OptionSourceDto>
): FormPageEntity {
    return FormPageEntity(
        analyticsEvent = properties?.analyticsEvent,
        label = fromContext(contextKey = properties?.titleKey, context = context),
        content = content
            .orEmpty()
            .mapNotNull { it.toContentEntity(context, optionSourceDtoList) }
    )
}

private fun FormDto.SchemaDto.PageDto.ContentDto.toContentEntity(
    context: Map<String, String>,
    optionSourceDtoList: List<FormDto.OptionSourceDto>,
    isRepeatableBlock: Boolean = false
): FormContentEntity? {

    // A named option source takes precedence over inline options. If no source matches that id,
    // the inline options are used.
    val optionSourceOptions = properties?.optionSource?.let { source ->
        optionSourceDtoList.find { it.id == source }
    }?.options

    val options = optionSourceOptions ?: properties?.options
    // A field counts as optional unless validations say otherwise.
    val isRequired = validations?.isRequired ?: false

    return when (type) {
        FormContentEntity.Type.TEXT.name -> FormContentEntity.Text(
            id = id,
            title = fromContext(contextKey = properties?.titleKey, context = context),
            message = fromContext(contextKey = properties?.messageKey, context = context),
        )

        FormContentEntity.Type.ICON_TEXT.name -> FormContentEntity.IconText(
            id = id,
            title = fromContext(contextKey = properties?.titleKey, context = context),
            message = fromContext(contextKey = properties?.messageKey, context = context),
            iconId = properties?.iconId.orEmpty(),
        )

        FormContentEntity.Type.LINK.name -> {
            val linkContent = properties?.linkContent
            // A link with both title and message keys carries an option instead of a URL
            val hasLinkContent = linkContent != null &&
                linkContent.titleKey != null &&
                linkContent.messageKey != null

            val url = if (!hasLinkContent) {
                // A literal url wins over urlKey. If neither is set, url is null.
                properties?.linkContent?.url
                    ?: properties?.linkContent?.urlKey?.let {
                        fromContext(contextKey = it, context = context)
                    }
            } else {
                null
            }

            FormContentEntity.Link(
                id,
                fromContext(contextKey = properties?.titleKey, context = context),
                properties?.analyticsEvent,
                if (hasLinkContent) {
                    FormContentEntity.Option(
                        title = fromContext(
                            contextKey = properties?.linkContent?.titleKey,
                            context = context
                        ),
                        value = fromContext(
                            contextKey = properties?.linkContent?.messageKey,
                            context = context
                        )
                    )
                } else {
                    null
                },
                url
            )
        }

        FormContentEntity.Type.INPUT.name -> FormContentEntity.Input(
            id = id,
            value = properties?.value.orEmpty(),
            title = fromContext(contextKey = properties?.titleKey, context = context),
            placeholder = fromContext(contextKey = properties?.placeholderKey, context = context),
            hint = fromContext(contextKey = properties?.hintKey, context = context),
            formats = validations
                ?.formats
                .orEmpty()
                .map { format -> FormContentEntity.Format.fromRaw(format) },
            isRequired = isRequired,
            maxLength = validations?.maxLength,
            maxLines = validations?.maxLines,
            addonMessage = fromContext(contextKey = properties?.addonMessageKey, context = context)
        )

        FormContentEntity.Type.PHONE_NUMBER.name -> {
            FormContentEntity.PhoneNumber(
                id = id,
                codeTitle = fromContext(contextKey = properties?.codeTitleKey, context = context),
                countrySourceId = properties?.defaultValueSource,
                numberTitle = fromContext(contextKey = properties?.phoneTitleKey, context = context),
                codePlaceholder = fromContext(
                    contextKey = properties?.codePlaceholderKey,
                    context = context
                ),
                numberPlaceholder = fromContext(
                    contextKey = properties?.phonePlaceholderKey,
                    context = context
                ),
                hint = fromContext(contextKey = properties?.hintKey, context = context),
                isRequired = isRequired,
                phoneValue = FormContentEntity.PhoneValue(
                    code = properties?.phoneValue?.code.orEmpty(),
                    number = properties?.phoneValue?.number.orEmpty(),
                    countryCode = properties?.countryCode.orEmpty()
                ),
                options = options
                    ?.map {
                        it.toCountryOptionEntity(
                            countryName = fromContext(contextKey = it.titleKey, context = context)
                        )
                    }
                    .orEmpty()
            )
        }

        FormContentEntity.Type.RADIO.name -> {
            FormContentEntity.Radio(
                id = id,
                title = fromContext(contextKey = properties?.titleKey, context = context),
                message = fromContext(contextKey = properties?.messageKey, context = context),
                value = properties?.value.orEmpty(),
                isRequired = isRequired,
                options = options?.map { it.toOptionEntity(context = context) }.orEmpty()
            )
        }

        FormContentEntity.Type.CHECKBOX.name -> FormContentEntity.OptIn(
            id = id,
            text = fromContext(contextKey = properties?.titleKey, context = context),
            isRequired = isRequired,
            isChecked = properties?.value.orEmpty().toBoolean()
        )

        FormContentEntity.Type.CHECKBOX_GROUP.name -> {
            FormContentEntity.CheckboxGroup(
                id = id,
                title = fromContext(contextKey = properties?.titleKey, context = context),
                isRequired = isRequired,
                values = properties?.values.orEmpty(),
                options = options?.map { it.toOptionEntity(context = context) }.orEmpty()
            )
        }

        FormContentEntity.Type.SELECTOR.name -> {
            FormContentEntity.Selector(
                id = id,
                title = fromContext(contextKey = properties?.titleKey, context = context),
                value = properties?.value.orEmpty(),
                hint = fromContext(contextKey = properties?.hintKey, context = context),
                placeholder = fromContext(
                    contextKey = properties?.placeholderKey,
                    context = context
                ),
                isRequired = isRequired,
                options = options?.map { it.toOptionEntity(context = context) }.orEmpty()
            )
        }

        FormContentEntity.Type.DATE_SELECTOR.name -> {
            FormContentEntity.DateSelector(
                id = id,
                title = fromContext(contextKey = properties?.titleKey, context = context),
                value = properties?.value.orEmpty(),
                placeholder = fromContext(
                    contextKey = properties?.placeholderKey,
                    context = context
                ),
                hint = fromContext(contextKey = properties?.hintKey, context = context),
                isRequired = isRequired,
                formats = validations
                    ?.formats
                    .orEmpty()
                    .map { format -> FormContentEntity.Format.fromRaw(format) }
            )
        }

        FormContentEntity.Type.COUNTRY_SELECTOR.name -> {
            FormContentEntity.CountrySelector(
                id = id,
                title = fromContext(contextKey = properties?.titleKey, context = context),
                hint = fromContext(contextKey = properties?.hintKey, context = context),
                placeholder = fromContext(
                    contextKey = properties?.placeholderKey,
                    context = context
                ),
                value = properties?.value.orEmpty(),
                isRequired = isRequired,
                options = options
                    ?.map {
                        it.toCountryOptionEntity(
                            countryName = fromContext(
                                contextKey = it.titleKey,
                                context = context
                            )
                        )
                    }
                    .orEmpty()
            )
        }

        FormContentEntity.Type.REPEATABLE_BLOCK.name -> {
            // Only one level of repeatable block is supported
            if (isRepeatableBlock) {
                // A repeatable block inside another one maps to null, and the caller's mapNotNull
                // drops it.
                return null
            }

            // With no maxBlocks the block count is unbounded, and with no minBlocks it starts at
            // 0.
            val maxBlocks = properties?.maxBlocks ?: Int.MAX_VALUE
            val minBlocks = properties?.minBlocks ?: 0
            val repeatableDataSize = properties?.repeatableBlockData?.size ?: 0

            // This caps the prefilled blocks at maxBlocks so that subList never goes past the
            // list. For example, maxBlocks 3 with 5 data blocks keeps 3, and maxBlocks 3 with 2
            // blocks keeps 2. minBlocks is not applied to the data here.
            val itemCount = maxBlocks.coerceAtMost(repeatableDataSize)

            FormContentEntity.Repeatable(
                id = id,
                title = fromContext(contextKey = properties?.titleKey, context = context),
                message = fromContext(contextKey = properties?.messageKey, context = context),
                addLabel = fromContext(contextKey = properties?.addTitleKey, context = context),
                removeLabel = fromContext(
                    contextKey = properties?.removeTitleKey,
                    context = context
                ),
                minBlocks = minBlocks,
                maxBlocks = maxBlocks,
                blockData = properties
                    ?.repeatableBlockData
                    ?.subList(0, itemCount)
                    ?.map { it.toRepeatableDataEntity() }
                    .orEmpty(),
                content = content.orEmpty().mapNotNull {
                    it.toContentEntity(
                        context = context,
                        optionSourceDtoList = optionSourceDtoList,
                        isRepeatableBlock = true
                    )
                }
            )
        }

        else -> null
    }
}

private fun FormDto.RepeatableBlockDto.toRepeatableDataEntity(): FormContentEntity.Repeatable.Data {
    return FormContentEntity.Repeatable.Data(
        blockId = blockId,
        blockValues = blockData.orEmpty().map { it.toRepeatableDataValuesEntity() }
    )
}

/**
 * phoneValue is never null here; a missing phone becomes a PhoneValue with three empty strings.
 */
private fun FormDto.RepeatableBlockDto.BlockDataDto.toRepeatableDataValuesEntity(): FormContentEntity.Repeatable.Data.Values {
    return FormContentEntity.Repeatable.Data.Values(
        id = id,
        value = value,
        values = values,
        phoneValue = FormContentEntity.PhoneValue(
            code = phoneValue?.code.orEmpty(),
            number = phoneValue?.number.orEmpty(),
            countryCode = phoneValue?.countryCode.orEmpty()
        )
    )
}

/**
 * Returns a contextual string for content generation.
 *
 * It performs a lookup in the provided `context`.
 * If the key is not found, it returns the key itself
 */
private fun fromContext(contextKey: String?, context: Map<String, String>): String {
    // A null key shows nothing. A key missing from context is shown as the raw key, so
    // untranslated text stays visible instead of blank.
    if (contextKey == null) {
        return ""
    }
    return context[contextKey] ?: contextKey
}

/**
 * Maps a [FormDto.PropertyDto] to a [FormContentEntity.Option].
 * Handles the resolution of [titleKey] against the provided [context].
 */
private fun FormDto.PropertyDto.toOptionEntity(
    context: Map<String, String>,
): FormContentEntity.Option {
    return FormContentEntity.Option(
        title = fromContext(contextKey = titleKey, context = context),
        value = value.orEmpty()
    )
}

/**
 * Maps a [FormDto.PropertyDto] to a [FormContentEntity.CountryOption].
 */
private fun FormDto.PropertyDto.toCountryOptionEntity(
    countryName: String,
): FormContentEntity.CountryOption {
    // An explicit value takes precedence over countryCode. Both missing give an empty value, and
    // that empty code is also what the blank-name fallback receives.
    val value = this.value ?: this.countryCode.orEmpty()
    return FormContentEntity.CountryOption(
        countryCode = value,
        phoneCode = phoneCode,
        // If the country name is blank then generate a localized name from the ISO code.
        countryName = countryName.ifBlank { value.toLocalizedCountryLabel() }
    )
}

/**
 * Maps a [FormDto.ConditionDto] DTO to a domain [FormConditionEntity].
 * Translates raw string enums into type-safe domain Junction, Trigger, and Action classes.
 */
private fun FormDto.ConditionDto.toConditionEntity(): FormConditionEntity {
    // Without a junction, triggers combine with AND. Missing trigger or action lists become empty
    // lists.
    return FormConditionEntity(
        junction = junction
            ?.let { FormConditionEntity.Junction.fromRaw(it) }
            ?: FormConditionEntity.Junction.AND,
        triggers = triggers?.map {
            FormConditionEntity.Trigger(
                elementId = it.questionId,
                type = FormConditionEntity.Trigger.Type.fromRaw(it.condition),
                answers = it.answer.orEmpty()
            )
        }.orEmpty(),
        actions = actions?.map {
            FormConditionEntity.Action(
                targetId = it.targetQuestionId,
                type = FormConditionEntity.Action.Type.fromRaw(it.action)
            )
        }.orEmpty()
    )
}
