/*
 * Converts the phone value of a form submission between JSON and FormSubmitDto.PhoneValueDto
 * through Moshi. One shared nullable string adapter handles all three fields, and unknown keys are
 * skipped while reading.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FormSubmitDto_PhoneValueDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<FormSubmitDto.PhoneValueDto>() {
  /**
   * The order of these names fixes what selectName returns: 0 for code, 1 for number and 2 for
   * countryCode. The when branches rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "number", "countryCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  public override fun toString(): String =
      buildString(49) {
        append("GeneratedJsonAdapter(").append("FormSubmitDto.PhoneValueDto").append(')') }

  public override fun fromJson(reader: JsonReader): FormSubmitDto.PhoneValueDto {
    var code: String? = null
    var number: String? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> number = nullableStringAdapter.fromJson(reader)
        2 -> countryCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects included, so the reader stays aligned
          // on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON stay null, so an empty object yields a PhoneValueDto with all
    // three fields null.
    return FormSubmitDto.PhoneValueDto(
        code = code,
        number = number,
        countryCode = countryCode
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FormSubmitDto.PhoneValueDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
