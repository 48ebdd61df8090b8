/*
 * Moshi adapter for DebitAccountDto that maps a JSON object with the keys accountNumber,
 * displayName, currencyDetails and amount. Three fields must be present and non-null. displayName
 * alone may be null or absent, so it goes through a separate nullable string adapter. Reading
 * fills one local per key, skips unrecognised keys and checks the required fields after endObject.
 * Writing emits every key in declaration order, including displayName when it is null.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class DebitAccountDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DebitAccountDto>() {
  /**
   * The key order sets the selectName indexes 0 to 3 that the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountNumber", "displayName",
      "currencyDetails", "amount")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "accountNumber")

  /**
   * This resolves the same String type as stringAdapter, but its result is used without a null
   * check, so a JSON null for displayName stays null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "displayName")

  private val paymentCurrencyDetailsDtoAdapter: JsonAdapter<PaymentCurrencyDetailsDto> =
      moshi.adapter(PaymentCurrencyDetailsDto::class.java, emptySet(), "currencyDetails")

  /**
   * Resolution happens here in the constructor, so the Moshi instance passed in must be able to
   * supply an adapter for BigDecimal.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DebitAccountDto").append(')') }

  override fun fromJson(reader: JsonReader): DebitAccountDto {
    var accountNumber: String? = null
    var displayName: String? = null
    var currencyDetails: PaymentCurrencyDetailsDto? = null
    var amount: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("accountNumber", "accountNumber", reader)
        // There is no unexpectedNull check here: {"displayName":null} leaves displayName null.
        1 -> displayName = nullableStringAdapter.fromJson(reader)
        2 -> currencyDetails = paymentCurrencyDetailsDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("currencyDetails", "currencyDetails", reader)
        3 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        else -> {
          // An unrecognised key and its whole value, even a nested object, are consumed so that
          // reading continues at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // displayName has no missingProperty check, so an object without that key still builds with
    // displayName = null. Leaving out any other key, for example amount, throws here.
    return DebitAccountDto(
        accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber",
            "accountNumber", reader),
        displayName = displayName ,
        currencyDetails = currencyDetails ?: throw Util.missingProperty("currencyDetails",
            "currencyDetails", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DebitAccountDto?) {
    if (value_ == null) {
      // Only a null top-level value is rejected; a null displayName inside a value is allowed.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountNumber")
    stringAdapter.toJson(writer, value_.accountNumber)
    writer.name("displayName")
    // A null displayName goes through the nullable adapter as a JSON null. Whether the name is
    // kept then depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("currencyDetails")
    paymentCurrencyDetailsDtoAdapter.toJson(writer, value_.currencyDetails)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
