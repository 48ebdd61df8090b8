/*
 * Reads and writes PasswordSubmitResponseDto with a nullable string adapter for username and a
 * non-null one for status. Parsing skips unknown keys and checks for status only after the object
 * closes, so key order does not matter.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [PasswordSubmitResponseDto].
 */
public class PasswordSubmitResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PasswordSubmitResponseDto>() {
  /**
   * selectName returns 0 for "username" and 1 for "status", matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PasswordSubmitResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): PasswordSubmitResponseDto {
    var username: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check here, so a JSON null and a missing key both leave username
          // null.
          username = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // Unlike username, an explicit null status throws here rather than waiting for the
          // missing-property check.
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PasswordSubmitResponseDto(
        username = username,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PasswordSubmitResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // With a writer that does not serialize nulls, a null username drops this name from the
    // output.
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
