/*
 * Converts IbanInfoDto to and from JSON with the keys iban, paymentType and bankName. The two
 * strings are optional, but paymentType must be present and non-null, so fromJson fails rather
 * than build an object without it. No bit mask is kept because no property has a default.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IbanInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IbanInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iban", "paymentType", "bankName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iban")

  private val paymentTypeDtoAdapter: JsonAdapter<PaymentTypeDto> =
      moshi.adapter(PaymentTypeDto::class.java, emptySet(), "paymentType")

  public override fun toString(): String = "GeneratedJsonAdapter(IbanInfoDto)"

  public override fun fromJson(reader: JsonReader): IbanInfoDto {
    reader.beginObject()
    var iban: String? = null
    var paymentType: PaymentTypeDto? = null
    var bankName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> iban = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for paymentType throws a JsonDataException that names the property
        // and the reader path.
        1 -> paymentType = paymentTypeDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentType", "paymentType", reader)
        2 -> bankName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing paymentType key leaves the local variable null and throws the missing-property
    // error. An absent iban or bankName simply stays null.
    return IbanInfoDto(
        iban = iban,
        paymentType = paymentType ?: throw Util.missingProperty("paymentType", "paymentType",
            reader),
        bankName = bankName
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IbanInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("paymentType")
    // paymentType is written through the adapter Moshi resolved for PaymentTypeDto, so its JSON
    // form depends on that adapter.
    paymentTypeDtoAdapter.toJson(writer, value_.paymentType)
    writer.name("bankName")
    nullableStringAdapter.toJson(writer, value_.bankName)
    writer.endObject()
  }
}
