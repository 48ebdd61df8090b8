/*
 * Converts FormSubmitResponseDto to and from JSON, handling only the errors key. Each list element
 * is passed to the ErrorDto adapter that the Moshi instance provides. Reading accepts a missing or
 * null errors key and leaves errors null. Writing rejects a null response object.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FormSubmitResponseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<FormSubmitResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  /**
   * The list adapter hands each element to the ErrorDto adapter, so nested block errors are read
   * recursively.
   */
  private val nullableListOfErrorDtoAdapter: JsonAdapter<List<FormSubmitResponseDto.ErrorDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FormSubmitResponseDto.ErrorDto::class.java), emptySet(), "errors")

  public override fun toString(): String =
      buildString(43) {
        append("GeneratedJsonAdapter(").append("FormSubmitResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): FormSubmitResponseDto {
    var errors: List<FormSubmitResponseDto.ErrorDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errors = nullableListOfErrorDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body of {"status":"ok"} gives FormSubmitResponseDto(errors = null): status is
    // skipped and errors is never assigned.
    return FormSubmitResponseDto(
        errors = errors
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FormSubmitResponseDto?): Unit {
    if (value_ == null) {
      // Callers that need to accept a null response must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfErrorDtoAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
