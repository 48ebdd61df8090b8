/*
 * Reads and writes the one-field beneficiary search request as a JSON object. fromJson keeps the
 * searchString value and skips every other key, and an absent key and an explicit null both leave
 * the field null. toJson always names the key.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for BeneficiariesSearchRequestDto, written like the generated ones because no code generator
 * runs in this build. Unknown keys are skipped; a missing or null required field fails parsing.
 */
class BeneficiariesSearchRequestDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<BeneficiariesSearchRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("searchString")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "searchString")

  override fun toString(): String = "GeneratedJsonAdapter(BeneficiariesSearchRequestDto)"

  override fun fromJson(reader: JsonReader): BeneficiariesSearchRequestDto {
    var searchString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> searchString = nullableStringAdapter.fromJson(reader)
        else -> {
          // selectName gives -1 for an unknown key without consuming it, so both the name and its
          // value are skipped to keep the reader in step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BeneficiariesSearchRequestDto(
        searchString = searchString,
    )
  }

  override fun toJson(writer: JsonWriter, value_: BeneficiariesSearchRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchString")
    // With Moshi's default of not serializing nulls, a null searchString drops the key as well and
    // leaves an empty object.
    nullableStringAdapter.toJson(writer, value_.searchString)
    writer.endObject()
  }
}
