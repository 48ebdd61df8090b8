/*
 * Moshi adapter that reads and writes EmailDto as a JSON object with one required string field,
 * email. Reading walks the object's names, matches them against options by index and skips any
 * others; writing emits the one field.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EmailDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EmailDto>() {
  /**
   * selectName returns the index in this list, so its order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("EmailDto").append(')') }

  override fun fromJson(reader: JsonReader): EmailDto {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for email fails here at once; a missing email key is only caught after the
        // loop, by missingProperty.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmailDto(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EmailDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
