/*
 * Moshi adapter that reads and writes CreateSwissPaymentRequestDto as a JSON object with the keys
 * operationId and swissPaymentDTO. fromJson stores each key's value in a nullable local and skips
 * unknown keys. It builds the DTO only after the object closes, so a missing or null key raises an
 * error instead of producing a partial object. toJson writes both keys in a fixed order through
 * the same delegate adapters, which Moshi resolves once in the constructor.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CreateSwissPaymentRequestDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<CreateSwissPaymentRequestDto>() {
  /**
   * The key order here fixes the indexes that selectName returns: 0 for operationId and 1 for
   * swissPaymentDTO.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("operationId",
      "swissPaymentDTO")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "operationId")

  private val swissPaymentDtoAdapter: JsonAdapter<SwissPaymentDto> =
      moshi.adapter(SwissPaymentDto::class.java, emptySet(), "swissPaymentDTO")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CreateSwissPaymentRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateSwissPaymentRequestDto {
    var operationId: String? = null
    var swissPaymentDTO: SwissPaymentDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and that case falls to the else branch.
      when (reader.selectName(options)) {
        0 -> operationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationId",
            "operationId", reader)
        1 -> swissPaymentDTO = swissPaymentDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("swissPaymentDTO", "swissPaymentDTO", reader)
        else -> {
          // An unknown key is dropped together with its value, so input such as {"extra":1} is
          // ignored instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after the whole object is read. If a key appears twice, the
    // later value wins.
    return CreateSwissPaymentRequestDto(
        operationId = operationId ?: throw Util.missingProperty("operationId", "operationId",
            reader),
        swissPaymentDTO = swissPaymentDTO ?: throw Util.missingProperty("swissPaymentDTO",
            "swissPaymentDTO", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateSwissPaymentRequestDto?) {
    if (value_ == null) {
      // A top-level null is rejected; callers that need to write null must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("operationId")
    stringAdapter.toJson(writer, value_.operationId)
    writer.name("swissPaymentDTO")
    swissPaymentDtoAdapter.toJson(writer, value_.swissPaymentDTO)
    writer.endObject()
  }
}
