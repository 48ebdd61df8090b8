/*
 * Reads and writes a TriggerDto as a JSON object with the keys questionId, condition and answer.
 * questionId and condition are required strings: a JSON null fails with unexpectedNull and an
 * absent key with missingProperty. answer is a nullable string list with a default and is the only
 * key tracked in the bit mask. fromJson uses the direct constructor when answer was present and
 * otherwise a cached reflective one that applies the answer default.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
public class FormDto_ConditionDto_TriggerDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FormDto.ConditionDto.TriggerDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("questionId", "condition",
      "answer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionId")

  private val nullableListOfStringAdapter: JsonAdapter<kotlin.collections.List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "answer")

  /**
   * Cached on the first use of the reflective path; a race between first calls only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FormDto.ConditionDto.TriggerDto>? = null

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FormDto.ConditionDto.TriggerDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): FormDto.ConditionDto.TriggerDto {
    var questionId: String? = null
    var condition: String? = null
    var answer: kotlin.collections.List<String>? = null
    // Only bit 2, for answer, is ever cleared. The required keys need no bit because they have no
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // questionId
          questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId",
              "questionId", reader)
        }
        1 -> {
          // condition
          condition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("condition",
              "condition", reader)
        }
        2 -> {
          // answer
          answer = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is all bits set except bit 2, which means answer appeared. Example:
    // {"questionId":"q","condition":"c"} leaves mask0 at -1, so the reflective branch runs with
    // bit 2 set and the constructor substitutes the answer default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FormDto.ConditionDto.TriggerDto(
          questionId = questionId ?: throw Util.missingProperty("questionId", "questionId", reader),
          condition = condition ?: throw Util.missingProperty("condition", "condition", reader),
      answer = answer
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FormDto.ConditionDto.TriggerDto> = this.constructorRef ?:
          FormDto.ConditionDto.TriggerDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The required values are also checked before the reflective call, so a missing key fails
      // the same way on both paths.
      return localConstructor.newInstance(
          questionId ?: throw Util.missingProperty("questionId", "questionId", reader),
          condition ?: throw Util.missingProperty("condition", "condition", reader),
          answer,
          mask0,
          null
      )
    }
  }

  /**
   * All three keys are written in a fixed order, and a null value throws rather than writing JSON
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: FormDto.ConditionDto.TriggerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionId")
    stringAdapter.toJson(writer, value_.questionId)

    writer.name("condition")
    stringAdapter.toJson(writer, value_.condition)

    writer.name("answer")
    nullableListOfStringAdapter.toJson(writer, value_.answer)

    writer.endObject()
  }
}
