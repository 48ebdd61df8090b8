/*
 * Converts UpdatePinCodeRequestDto to and from a JSON object with the keys maskId and maskedPin.
 * fromJson reads the object once, matching each key by its index in the options table and passing
 * each value to the Long adapter or the nullable String adapter. Unknown keys are skipped, and
 * maskId must be present and non-null. toJson always writes both keys and writes null when
 * maskedPin is absent.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePinCodeRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePinCodeRequestDto>() {
  /**
   * selectName returns an index into this table, so 0 means maskId and 1 means maskedPin; if you
   * reorder it, change the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("maskId", "maskedPin")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "maskId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "maskedPin")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UpdatePinCodeRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): UpdatePinCodeRequestDto {
    var maskId: Long? = null
    var maskedPin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> maskId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maskId", "maskId",
            reader)
        1 -> maskedPin = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent maskId fails here with a missing-property error, while an explicit null already
    // failed inside the loop with an unexpected-null error.
    return UpdatePinCodeRequestDto(
        maskId = maskId ?: throw Util.missingProperty("maskId", "maskId", reader),
        maskedPin = maskedPin
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePinCodeRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maskId")
    longAdapter.toJson(writer, value_.maskId)
    writer.name("maskedPin")
    nullableStringAdapter.toJson(writer, value_.maskedPin)
    writer.endObject()
  }
}
