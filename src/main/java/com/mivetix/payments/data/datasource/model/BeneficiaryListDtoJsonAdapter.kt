/*
 * Reads and writes one saved beneficiary as a flat JSON object with ten keys. fromJson stores each
 * recognised key in a nullable local, in whatever order the keys arrive, and builds the DTO only
 * after endObject. Name and paymentType are the required keys, while the eight others stay null
 * when absent or null. toJson writes all ten keys in declaration order.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * Moshi adapter for BeneficiaryListDto, written like the generated ones because no code generator
 * runs in this build. Unknown keys are skipped; a missing or null required field fails parsing.
 */
class BeneficiaryListDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<BeneficiaryListDto>() {
  /**
   * Each key's index here is its branch number in fromJson; for example, "amount" is 7. Reordering
   * this list without changing the when assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iban", "name", "bankName", "paymentType", "creationDate", "referenceNumber", "address", "amount", "country", "currency")

  /**
   * One nullable String adapter serves all seven optional text fields, and the "iban" label only
   * feeds Moshi's error message if the lookup fails.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "iban")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val paymentTypeDtoAdapter: JsonAdapter<PaymentTypeDto> =
      moshi.adapter(PaymentTypeDto::class.java, emptySet(), "paymentType")

  /**
   * Moshi ships no BigDecimal adapter, so this lookup relies on one being added to the Moshi
   * instance passed in.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  override fun toString(): String = "GeneratedJsonAdapter(BeneficiaryListDto)"

  override fun fromJson(reader: JsonReader): BeneficiaryListDto {
    var iban: String? = null
    var name: String? = null
    var bankName: String? = null
    var paymentType: PaymentTypeDto? = null
    var creationDate: String? = null
    var referenceNumber: String? = null
    var address: String? = null
    var amount: BigDecimal? = null
    var country: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> iban = nullableStringAdapter.fromJson(reader)
        // An explicit null for name throws at once, and a repeated key overwrites the earlier
        // value.
        1 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> bankName = nullableStringAdapter.fromJson(reader)
        // With Moshi's standard enum adapter, a string that matches no PaymentTypeDto constant
        // throws a JsonDataException.
        3 -> paymentType = paymentTypeDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentType", "paymentType", reader)
        4 -> creationDate = nullableStringAdapter.fromJson(reader)
        5 -> referenceNumber = nullableStringAdapter.fromJson(reader)
        6 -> address = nullableStringAdapter.fromJson(reader)
        7 -> amount = nullableBigDecimalAdapter.fromJson(reader)
        8 -> country = nullableStringAdapter.fromJson(reader)
        9 -> currency = nullableStringAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing required key is known only here, after the whole object has been read. For
    // example, an object without name fails with a missing-property error.
    return BeneficiaryListDto(
        iban = iban,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        bankName = bankName,
        paymentType = paymentType ?: throw Util.missingProperty("paymentType", "paymentType", reader),
        creationDate = creationDate,
        referenceNumber = referenceNumber,
        address = address,
        amount = amount,
        country = country,
        currency = currency,
    )
  }

  /**
   * A null field still has its name written, but with Moshi's default of not serializing nulls the
   * writer drops that key.
   */
  override fun toJson(writer: JsonWriter, value_: BeneficiaryListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("bankName")
    nullableStringAdapter.toJson(writer, value_.bankName)
    writer.name("paymentType")
    paymentTypeDtoAdapter.toJson(writer, value_.paymentType)
    writer.name("creationDate")
    nullableStringAdapter.toJson(writer, value_.creationDate)
    writer.name("referenceNumber")
    nullableStringAdapter.toJson(writer, value_.referenceNumber)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
