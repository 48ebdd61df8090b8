/*
 * Maps a FormDto.RepeatableBlockDto.BlockDataDto to and from a JSON object whose required id comes
 * with three optional keys: value, values and phoneValue. fromJson scans the keys once and skips
 * unknown ones. It clears one mask bit for each optional key it meets. When all three optional
 * keys were seen, it calls the constructor directly; when any is missing, it uses the reflective
 * constructor cached in constructorRef, and the mask tells it which defaults to apply. toJson
 * writes all four keys in declaration order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mivetix.onboarding.data.dto.FormDto.PhoneValueDto
import com.mivetix.onboarding.data.dto.FormDto.RepeatableBlockDto
import java.lang.reflect.Constructor

class FormDto_RepeatableBlockDto_BlockDataDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RepeatableBlockDto.BlockDataDto>() {
  /**
   * Indices 0 to 3 follow this order and also decide which case in fromJson handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "values",
      "phoneValue")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  private val nullablePhoneValueDtoAdapter: JsonAdapter<PhoneValueDto?> =
      moshi.adapter(PhoneValueDto::class.java, emptySet(), "phoneValue")

  /**
   * Filled on the first object that lacks any optional key, then shared by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<RepeatableBlockDto.BlockDataDto>? = null

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("FormDto.RepeatableBlockDto.BlockDataDto")
      append(')') }

  override fun fromJson(reader: JsonReader): RepeatableBlockDto.BlockDataDto {
    var id: String? = null
    var value: String? = null
    var values: List<String>? = null
    var phoneValue: PhoneValueDto? = null
    // Bit values 2, 4 and 8 belong to value, values and phoneValue, the second to fourth
    // constructor parameters. Each bit is cleared when its key is read, even when the value is
    // JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null id throws here, while a missing id throws only after endObject, through
          // missingProperty.
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          values = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          phoneValue = nullablePhoneValueDtoAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 2, 4 and 8 cleared, so all three optional keys must be present.
    // For example, {"id":"a","value":"b"} leaves mask0 at 0xfffffff3, so the reflective branch
    // runs and values and phoneValue take their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RepeatableBlockDto.BlockDataDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          value = value,
          values = values,
          phoneValue = phoneValue
      ) 
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RepeatableBlockDto.BlockDataDto> =
          this.constructorRef ?:
          RepeatableBlockDto.BlockDataDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, PhoneValueDto::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The final null fills the marker parameter. Set bits in mask0 make the constructor discard
      // the null placeholders passed for the absent keys.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          value,
          values,
          phoneValue,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ is rejected; callers that need null output must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: RepeatableBlockDto.BlockDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("values")
    nullableListOfStringAdapter.toJson(writer, value_.values)
    writer.name("phoneValue")
    nullablePhoneValueDtoAdapter.toJson(writer, value_.phoneValue)
    writer.endObject()
  }
}
