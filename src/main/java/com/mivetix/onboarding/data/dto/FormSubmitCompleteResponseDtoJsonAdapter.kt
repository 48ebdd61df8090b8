/*
 * Converts FormSubmitCompleteResponseDto to and from a JSON object with the keys "isSuccess" and
 * "errors", handing each value to a delegate adapter taken from the supplied Moshi. fromJson
 * accepts the keys in any order and builds the DTO only after the object closes, while toJson
 * always writes both keys in that fixed order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FormSubmitCompleteResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FormSubmitCompleteResponseDto>() {
    /**
     * selectName returns an index into this list, so 0 means "isSuccess" and 1 means "errors",
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isSuccess", "errors")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isSuccess",
        )

    private val nullableListOfErrorDtoAdapter:
        JsonAdapter<List<FormSubmitResponseDto.ErrorDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FormSubmitResponseDto.ErrorDto::class.java,
            ),
            emptySet(),
            "errors",
        )

    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("FormSubmitCompleteResponseDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): FormSubmitCompleteResponseDto {
        // A key missing from the input leaves its variable null, and the DTO then gets null for
        // that property.
        var isSuccess: Boolean? = null
        var errors: List<FormSubmitResponseDto.ErrorDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    isSuccess = nullableBooleanAdapter.fromJson(reader)

                1 ->
                    errors = nullableListOfErrorDtoAdapter.fromJson(reader)

                -1 -> {
                    // Keys not in options give -1, and both name and value are skipped so the next
                    // hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FormSubmitCompleteResponseDto(
            isSuccess = isSuccess,
            errors = errors,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FormSubmitCompleteResponseDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSuccess")
        nullableBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("errors")
        nullableListOfErrorDtoAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
