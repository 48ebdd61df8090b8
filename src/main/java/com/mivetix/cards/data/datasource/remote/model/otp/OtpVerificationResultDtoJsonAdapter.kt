/*
 * Reads and writes OtpVerificationResultDto as a JSON object whose only known field, status, is a
 * required string. Unrecognised names are skipped together with their values, so extra fields in a
 * response are tolerated. A missing status and an explicit null status both make fromJson throw:
 * the first after the object is closed, the second on the spot.
 */
package com.mivetix.cards.data.datasource.remote.model.otp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OtpVerificationResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpVerificationResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Capacity 46 is 21 prefix characters, 24 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("OtpVerificationResultDto").append(')') }

  override fun fromJson(reader: JsonReader): OtpVerificationResultDto {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OtpVerificationResultDto(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OtpVerificationResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
