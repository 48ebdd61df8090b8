/*
 * Maps OtpVerificationResponseDto to and from a JSON object with a single required "status" key.
 * It skips unknown keys and fails if status is absent or null.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OtpVerificationResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpVerificationResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val statusAdapter: JsonAdapter<OtpVerificationResponseDto.Status> =
      moshi.adapter(OtpVerificationResponseDto.Status::class.java, emptySet(), "status")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OtpVerificationResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): OtpVerificationResponseDto {
    var status: OtpVerificationResponseDto.Status? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required key is checked only here, after the whole object has been consumed, so keys
    // after status are still skipped before any missingProperty error.
    reader.endObject()
    return OtpVerificationResponseDto(
      status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OtpVerificationResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
