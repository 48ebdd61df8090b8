/*
 * Converts PaymentCurrencyDetailsDto to and from a JSON object with the keys currency and
 * precision. fromJson collects each field into a nullable local and skips unknown keys. It builds
 * the object only after endObject, so both keys must appear. toJson writes the keys in that fixed
 * order.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PaymentCurrencyDetailsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentCurrencyDetailsDto>() {
  /**
   * Option indices 0 and 1 match the when branches below, so their order must stay in sync.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "precision")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "precision")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentCurrencyDetailsDto)"

  override fun fromJson(reader: JsonReader): PaymentCurrencyDetailsDto {
    var currency: String? = null
    var precision: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, unlike a missing key, which is caught after
          // the loop.
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
        }
        1 -> {
          precision = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("precision",
              "precision", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys throw here; if a key repeats, the last value read wins.
    return PaymentCurrencyDetailsDto(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        precision = precision ?: throw Util.missingProperty("precision", "precision", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentCurrencyDetailsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("precision")
    intAdapter.toJson(writer, value_.precision)
    writer.endObject()
  }
}
