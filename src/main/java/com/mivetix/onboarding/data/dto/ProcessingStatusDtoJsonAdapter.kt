/*
 * Maps a JSON object with one required "status" string to ProcessingStatusDto and back. fromJson
 * reads keys until the object ends, ignoring unknown ones, then fails if status never arrived.
 * toJson refuses a null DTO and writes the single field.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ProcessingStatusDto].
 */
public class ProcessingStatusDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProcessingStatusDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * 41 is the exact length of "GeneratedJsonAdapter(ProcessingStatusDto)", which is 21 + 19 + 1
   * characters.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProcessingStatusDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProcessingStatusDto {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          // Both calls are needed: skipName consumes the unknown key and skipValue its whole
          // value, nested or not, so the loop stays aligned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProcessingStatusDto(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProcessingStatusDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
