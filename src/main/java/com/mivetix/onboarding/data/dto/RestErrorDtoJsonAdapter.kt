/*
 * Converts RestErrorDto to and from JSON, delegating message to a string adapter and code to the
 * enum adapter Moshi supplies for RestMessageErrorCodeDto. Both fields are collected in any order
 * during the key loop. Each is then checked separately after endObject, message before code, so
 * the error names the first missing one.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [RestErrorDto].
 */
public class RestErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RestErrorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * This adapter comes from Moshi's built-in enum handling, so an unrecognized code string fails
   * the whole parse instead of mapping to a default.
   */
  private val restMessageErrorCodeDtoAdapter: JsonAdapter<RestMessageErrorCodeDto> =
      moshi.adapter(RestMessageErrorCodeDto::class.java, emptySet(), "code")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RestErrorDto").append(')') }

  public override fun fromJson(reader: JsonReader): RestErrorDto {
    var message: String? = null
    var code: RestMessageErrorCodeDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
        }
        1 -> {
          // A null code throws here, before any later keys are read.
          code = restMessageErrorCodeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
              "code", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RestErrorDto(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("code")
    // Writes the enum constant's name, the same form the adapter accepts when reading.
    restMessageErrorCodeDtoAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
