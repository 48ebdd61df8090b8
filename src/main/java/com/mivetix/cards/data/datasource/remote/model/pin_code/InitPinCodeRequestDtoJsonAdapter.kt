/*
 * Converts InitPinCodeRequestDto to and from a JSON object with two optional fields, maskId and
 * maskedPin. Both are nullable, so fromJson makes no missing or null checks. An empty object
 * yields a DTO with two nulls, and unknown names are skipped.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InitPinCodeRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InitPinCodeRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maskId", "maskedPin")

  /**
   * javaObjectType requests the boxed Long adapter, so a JSON null maskId is read as null instead
   * of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "maskId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "maskedPin")

  /**
   * Capacity 43 is 21 prefix characters, 21 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("InitPinCodeRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): InitPinCodeRequestDto {
    var maskId: Long? = null
    var maskedPin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> maskId = nullableLongAdapter.fromJson(reader)
        1 -> maskedPin = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InitPinCodeRequestDto(
        maskId = maskId,
        maskedPin = maskedPin
    )
  }

  /**
   * Writes both names in a fixed order, maskId then maskedPin, whatever their values.
   */
  override fun toJson(writer: JsonWriter, value_: InitPinCodeRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maskId")
    nullableLongAdapter.toJson(writer, value_.maskId)
    writer.name("maskedPin")
    nullableStringAdapter.toJson(writer, value_.maskedPin)
    writer.endObject()
  }
}
