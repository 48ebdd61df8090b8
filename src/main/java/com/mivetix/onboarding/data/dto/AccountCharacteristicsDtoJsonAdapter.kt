/*
 * Reads and writes AccountCharacteristicsDto as a JSON object with Moshi. fromJson walks the
 * object's keys, matches each against a fixed list of five names and fills the matching local,
 * then builds the DTO. toJson writes all five keys in the same order. One String adapter serves
 * the three text fields and one Int adapter serves the two ids.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("detekt.FunctionMaxLength", "detekt.MaxLineLength")
internal class AccountCharacteristicsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountCharacteristicsDto>() {
  /**
   * Key positions here are the indices selectName returns, so the when branches in fromJson must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("registrationType", "personType",
      "productType", "bookingCenterId", "brandingId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "registrationType")

  /**
   * The boxed Integer type lets a JSON null decode to a null id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bookingCenterId")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AccountCharacteristicsDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): AccountCharacteristicsDto {
    var registrationType: String? = null
    var personType: String? = null
    var productType: String? = null
    var bookingCenterId: Int? = null
    var brandingId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> registrationType = this.nullableStringAdapter.fromJson(reader)
        1 -> personType = this.nullableStringAdapter.fromJson(reader)
        2 -> productType = this.nullableStringAdapter.fromJson(reader)
        3 -> bookingCenterId = this.nullableIntAdapter.fromJson(reader)
        4 -> brandingId = this.nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the key and skipValue drops the whole value after it, nested objects
          // included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is optional: a key absent from the JSON leaves its local null, and a repeated
    // key keeps its last value.
    return AccountCharacteristicsDto(
        registrationType = registrationType,
        personType = personType,
        productType = productType,
        bookingCenterId = bookingCenterId,
        brandingId = brandingId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AccountCharacteristicsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registrationType")
    this.nullableStringAdapter.toJson(writer, value_.registrationType)
    writer.name("personType")
    this.nullableStringAdapter.toJson(writer, value_.personType)
    writer.name("productType")
    this.nullableStringAdapter.toJson(writer, value_.productType)
    writer.name("bookingCenterId")
    this.nullableIntAdapter.toJson(writer, value_.bookingCenterId)
    writer.name("brandingId")
    this.nullableIntAdapter.toJson(writer, value_.brandingId)
    writer.endObject()
  }
}
