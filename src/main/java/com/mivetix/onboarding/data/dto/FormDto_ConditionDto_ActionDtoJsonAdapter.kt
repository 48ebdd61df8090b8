/*
 * Reads and writes an ActionDto as a JSON object with two required string keys, action and
 * targetQuestionId, and one Moshi String adapter serves both. Neither key has a default, so no bit
 * mask or reflective constructor is involved.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
public class FormDto_ConditionDto_ActionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FormDto.ConditionDto.ActionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "targetQuestionId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "action")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("FormDto.ConditionDto.ActionDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): FormDto.ConditionDto.ActionDto {
    var action: String? = null
    var targetQuestionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with unexpectedNull. If the key appears more than
          // once, the last value wins.
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        1 -> {
          targetQuestionId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("targetQuestionId", "targetQuestionId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object fails only here, through missingProperty, after the whole
    // object has been consumed.
    return FormDto.ConditionDto.ActionDto(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        targetQuestionId = targetQuestionId ?: throw Util.missingProperty("targetQuestionId",
            "targetQuestionId", reader)
    )
  }

  /**
   * Both keys are written in a fixed order, and a null value throws instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: FormDto.ConditionDto.ActionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)

    writer.name("targetQuestionId")
    stringAdapter.toJson(writer, value_.targetQuestionId)

    writer.endObject()
  }
}
