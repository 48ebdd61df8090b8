/*
 * Turns the JSON price details of a payment into PaymentPriceDetailsDto and back. fromJson reads
 * the object key by key, matches each key by its position in the options table, and reads the
 * value through one of three delegate adapters that are fetched from Moshi once, when the adapter
 * is built. toJson writes the five keys in a fixed order through the same delegates.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * Moshi adapter for PaymentPriceDetailsDto, written like the generated ones because no code generator
 * runs in this build. Unknown keys are skipped; a missing or null required field fails parsing.
 */
class PaymentPriceDetailsDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<PaymentPriceDetailsDto>() {
  /**
   * selectName returns a key's position in this list, so this order must match branches 0 to 4 in
   * fromJson. A key that is not listed yields -1 and falls to the else branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentPriceInDebitCurrency", "feesAmountInCreditCurrency", "feesAmountInDebitCurrency", "debitCurrency", "creditCurrency")

  /**
   * Both BigDecimal delegates come from the same Moshi lookup and differ only in their declared
   * type. The price must not be null, but that is enforced by the when branch, not by the adapter.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "paymentPriceInDebitCurrency")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "feesAmountInCreditCurrency")

  private val paymentCurrencyDetailsDtoAdapter: JsonAdapter<PaymentCurrencyDetailsDto> =
      moshi.adapter(PaymentCurrencyDetailsDto::class.java, emptySet(), "debitCurrency")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentPriceDetailsDto)"

  override fun fromJson(reader: JsonReader): PaymentPriceDetailsDto {
    // Each local stays null until its key is seen, which is how a missing key is detected after
    // the loop. If a key repeats, the later value overwrites the earlier one.
    var paymentPriceInDebitCurrency: BigDecimal? = null
    var feesAmountInCreditCurrency: BigDecimal? = null
    var feesAmountInDebitCurrency: BigDecimal? = null
    var debitCurrency: PaymentCurrencyDetailsDto? = null
    var creditCurrency: PaymentCurrencyDetailsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paymentPriceInDebitCurrency = bigDecimalAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentPriceInDebitCurrency", "paymentPriceInDebitCurrency", reader)
        // Both fees accept null, so a fee sent as null and a fee left out both end up as null.
        1 -> feesAmountInCreditCurrency = nullableBigDecimalAdapter.fromJson(reader)
        2 -> feesAmountInDebitCurrency = nullableBigDecimalAdapter.fromJson(reader)
        3 -> debitCurrency = paymentCurrencyDetailsDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("debitCurrency", "debitCurrency", reader)
        4 -> creditCurrency = paymentCurrencyDetailsDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("creditCurrency", "creditCurrency", reader)
        else -> {
          // selectName leaves an unknown name unread, so skipName must run before skipValue. For
          // example, an extra "x":{...} is dropped whole.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required checks, so missing keys are reported only after the
    // whole object is read, in the order price, debitCurrency, creditCurrency. For example, an
    // object with only the price and debitCurrency fails on creditCurrency.
    reader.endObject()
    return PaymentPriceDetailsDto(
        paymentPriceInDebitCurrency = paymentPriceInDebitCurrency ?: throw Util.missingProperty("paymentPriceInDebitCurrency", "paymentPriceInDebitCurrency", reader),
        feesAmountInCreditCurrency = feesAmountInCreditCurrency,
        feesAmountInDebitCurrency = feesAmountInDebitCurrency,
        debitCurrency = debitCurrency ?: throw Util.missingProperty("debitCurrency", "debitCurrency", reader),
        creditCurrency = creditCurrency ?: throw Util.missingProperty("creditCurrency", "creditCurrency", reader),
    )
  }

  /**
   * How a null fee appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentPriceDetailsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentPriceInDebitCurrency")
    bigDecimalAdapter.toJson(writer, value_.paymentPriceInDebitCurrency)
    writer.name("feesAmountInCreditCurrency")
    nullableBigDecimalAdapter.toJson(writer, value_.feesAmountInCreditCurrency)
    writer.name("feesAmountInDebitCurrency")
    nullableBigDecimalAdapter.toJson(writer, value_.feesAmountInDebitCurrency)
    writer.name("debitCurrency")
    paymentCurrencyDetailsDtoAdapter.toJson(writer, value_.debitCurrency)
    writer.name("creditCurrency")
    paymentCurrencyDetailsDtoAdapter.toJson(writer, value_.creditCurrency)
    writer.endObject()
  }
}
