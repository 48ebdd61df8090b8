/*
 * Converts a JSON object holding one "password" string to and from PasswordSubmitDto. Reading
 * matches each key against the options table, keeps the last non-null password seen, and builds
 * the DTO only after endObject. Writing emits the same key through the shared string adapter.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [PasswordSubmitDto].
 */
public class PasswordSubmitDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordSubmitDto>() {
  /**
   * Index 0 returned by selectName means "password", so any new key needs a matching when branch
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PasswordSubmitDto").append(')') }

  public override fun fromJson(reader: JsonReader): PasswordSubmitDto {
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails at once, and a repeated key overwrites the earlier value.
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PasswordSubmitDto(
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PasswordSubmitDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
