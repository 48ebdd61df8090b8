/*
 * Converts GoogleCardTokenDto to and from a JSON object with the single key pushTokenizeRequest,
 * whose value is handled entirely by the adapter Moshi supplies for PushTokenizeRequestDto.
 * fromJson scans the object, lets a repeated key overwrite the earlier value and skips all other
 * keys. It rejects both an explicit null and an absent key. toJson writes the one key and hands
 * the nested object to the same delegate.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleCardTokenDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleCardTokenDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pushTokenizeRequest")

  /**
   * Moshi supplies this adapter once in the constructor, and the instance reuses it for every read
   * and write of the nested request.
   */
  private val pushTokenizeRequestDtoAdapter: JsonAdapter<GoogleCardTokenDto.PushTokenizeRequestDto>
      = moshi.adapter(GoogleCardTokenDto.PushTokenizeRequestDto::class.java, emptySet(),
      "pushTokenizeRequest")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GoogleCardTokenDto").append(')') }

  override fun fromJson(reader: JsonReader): GoogleCardTokenDto {
    var pushTokenizeRequest: GoogleCardTokenDto.PushTokenizeRequestDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pushTokenizeRequest =
            pushTokenizeRequestDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pushTokenizeRequest", "pushTokenizeRequest",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoogleCardTokenDto(
        pushTokenizeRequest = pushTokenizeRequest ?: throw
            Util.missingProperty("pushTokenizeRequest", "pushTokenizeRequest",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GoogleCardTokenDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pushTokenizeRequest")
    pushTokenizeRequestDtoAdapter.toJson(writer, value_.pushTokenizeRequest)
    writer.endObject()
  }
}
