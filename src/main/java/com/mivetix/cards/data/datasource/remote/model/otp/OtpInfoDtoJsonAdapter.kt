/*
 * Reads and writes OtpInfoDto as a JSON object with one required string field, deliveryWay.
 * fromJson matches names against the prebuilt options and keeps the value. It builds the DTO only
 * after the closing brace, so a missing or null field fails. toJson writes that single field back.
 */
package com.mivetix.cards.data.datasource.remote.model.otp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OtpInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deliveryWay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deliveryWay")

  /**
   * Capacity 32 matches the text exactly: 21 characters of prefix, 10 for the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("OtpInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): OtpInfoDto {
    var deliveryWay: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once rather than being stored.
        0 -> deliveryWay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryWay",
            "deliveryWay", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OtpInfoDto(
        deliveryWay = deliveryWay ?: throw Util.missingProperty("deliveryWay", "deliveryWay",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OtpInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deliveryWay")
    stringAdapter.toJson(writer, value_.deliveryWay)
    writer.endObject()
  }
}
