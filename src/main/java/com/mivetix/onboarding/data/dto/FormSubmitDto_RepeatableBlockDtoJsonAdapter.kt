/*
 * Reads and writes FormSubmitDto.RepeatableBlockDto through Moshi, with blockId as an optional
 * string and blockData as a required list of FormSubmitDto.DataDto. fromJson walks the object's
 * keys once and builds the block only after endObject. It fails if blockData was null or never
 * seen.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FormSubmitDto_RepeatableBlockDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<FormSubmitDto.RepeatableBlockDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("blockId", "blockData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "blockId")

  /**
   * Types.newParameterizedType describes List<DataDto>, so Moshi returns a list adapter that hands
   * each element to the DataDto adapter it resolves.
   */
  private val listOfDataDtoAdapter: JsonAdapter<List<FormSubmitDto.DataDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FormSubmitDto.DataDto::class.java), emptySet(), "blockData")

  public override fun toString(): String =
      buildString(54) {
        append("GeneratedJsonAdapter(").append("FormSubmitDto.RepeatableBlockDto")
        append(')') }

  public override fun fromJson(reader: JsonReader): FormSubmitDto.RepeatableBlockDto {
    var blockId: String? = null
    var blockData: List<FormSubmitDto.DataDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> blockId = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for blockData fails here at once with unexpectedNull. A missing
        // key is caught only later, by missingProperty, when the block is built.
        1 -> blockData = listOfDataDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blockData",
            "blockData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FormSubmitDto.RepeatableBlockDto(
        blockId = blockId,
        blockData = blockData ?: throw Util.missingProperty("blockData", "blockData", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FormSubmitDto.RepeatableBlockDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blockId")
    nullableStringAdapter.toJson(writer, value_.blockId)
    writer.name("blockData")
    // The list is passed straight through, so an empty blockData is written as an empty JSON
    // array.
    listOfDataDtoAdapter.toJson(writer, value_.blockData)
    writer.endObject()
  }
}
