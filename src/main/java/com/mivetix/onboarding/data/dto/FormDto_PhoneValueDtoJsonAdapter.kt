/*
 * Converts FormDto.PhoneValueDto to and from a JSON object with the nullable string keys "code",
 * "number" and "countryCode". All three are read and written through one shared String adapter
 * from Moshi. fromJson clears one mask bit for each key it meets and uses the plain constructor
 * only when all three keys were present. Otherwise it calls Kotlin's default-arguments
 * constructor, found by reflection and kept in constructorRef, so absent keys take their declared
 * defaults.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormDto_PhoneValueDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FormDto.PhoneValueDto>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("code", "number", "countryCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<FormDto.PhoneValueDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FormDto.PhoneValueDto").append(')')
    }

  override fun fromJson(reader: JsonReader): FormDto.PhoneValueDto {
    var code: String? = null
    var number: String? = null
    var countryCode: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in that table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Bits 0, 1 and 2 belong to code, number and countryCode. An explicit JSON null still
        // clears the bit, so null is passed rather than the default.
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          number = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing the low three bits of -1 gives 0xfffffff8. If only "number" arrives, the mask is
    // 0xfffffffd, which leaves bits 0 and 2 set, so code and countryCode take their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      FormDto.PhoneValueDto(
        code = code,
        number = number,
        countryCode = countryCode
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FormDto.PhoneValueDto> = this.constructorRef ?:
          FormDto.PhoneValueDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The argument order matches the looked-up signature: the three strings, then the int mask,
      // then null in the marker slot.
      localConstructor.newInstance(
        code,
        number,
        countryCode,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FormDto.PhoneValueDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written on every call in table order, with null fields passed to the
    // writer as null values.
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }
}
