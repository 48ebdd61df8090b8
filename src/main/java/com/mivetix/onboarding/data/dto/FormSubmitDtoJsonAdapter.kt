/*
 * Reads and writes FormSubmitDto as a JSON object with the keys "formId" and "formFields", passing
 * each value to a delegate adapter from the supplied Moshi. The list adapter in turn resolves the
 * adapter for FormSubmitDto.DataDto to handle each element. fromJson takes the keys in any order
 * and builds the DTO once the object ends, and toJson writes both keys in a fixed order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FormSubmitDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FormSubmitDto>() {
    /**
     * Index 0 is "formId" and index 1 is "formFields", as the when branches in fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formId", "formFields")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "formId",
        )

    private val nullableListOfDataDtoAdapter:
        JsonAdapter<List<FormSubmitDto.DataDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FormSubmitDto.DataDto::class.java,
            ),
            emptySet(),
            "formFields",
        )

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("FormSubmitDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): FormSubmitDto {
        var formId: String? = null
        var formFields: List<FormSubmitDto.DataDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    formId = nullableStringAdapter.fromJson(reader)

                1 ->
                    formFields = nullableListOfDataDtoAdapter.fromJson(reader)

                -1 -> {
                    // Unmatched keys give -1, and skipping both the name and the value keeps the
                    // reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FormSubmitDto(
            formId = formId,
            formFields = formFields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FormSubmitDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formId")
        nullableStringAdapter.toJson(writer, value.formId)
        writer.name("formFields")
        nullableListOfDataDtoAdapter.toJson(writer, value.formFields)
        writer.endObject()
    }
}
