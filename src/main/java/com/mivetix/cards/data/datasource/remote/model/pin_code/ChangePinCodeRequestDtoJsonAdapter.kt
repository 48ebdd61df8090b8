/*
 * Converts ChangePinCodeRequestDto to and from a JSON object with a required number, maskId, and a
 * nullable string, maskedPin. fromJson keeps both in nullable locals while scanning, so the fields
 * may arrive in any order. It checks that maskId is present only after the object closes.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePinCodeRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePinCodeRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maskId", "maskedPin")

  /**
   * javaPrimitiveType selects Moshi's adapter for the primitive long, which matches the non-null
   * maskId property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "maskId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "maskedPin")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChangePinCodeRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): ChangePinCodeRequestDto {
    var maskId: Long? = null
    var maskedPin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> maskId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maskId", "maskId",
            reader)
        // There is no null check here, so a JSON null and an absent maskedPin both end up as null.
        1 -> maskedPin = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePinCodeRequestDto(
        maskId = maskId ?: throw Util.missingProperty("maskId", "maskId", reader),
        maskedPin = maskedPin
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePinCodeRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maskId")
    longAdapter.toJson(writer, value_.maskId)
    // A null maskedPin goes through the writer's null handling, so whether the key appears in the
    // output depends on the writer's serializeNulls setting.
    writer.name("maskedPin")
    nullableStringAdapter.toJson(writer, value_.maskedPin)
    writer.endObject()
  }
}
