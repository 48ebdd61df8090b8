/*
 * Reads and writes one transaction entry as a JSON object with Moshi. fromJson starts every field
 * at null, fills each one from the key whose index selectName reports, and skips unknown keys, so
 * optional keys that are absent simply stay null. Only transactionDate is enforced, both against
 * an explicit JSON null and against a missing key. toJson writes the entry back through the same
 * per-type adapters.
 */
package com.mivetix.cards.data.datasource.remote.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardTransactionDto_ContentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardTransactionDto.ContentDto>() {
  /**
   * selectName returns the position in this list, so the when branches 0 to 8 rely on this exact
   * order; for example "amount" is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "merchantName",
      "merchantAddress", "amount", "currency", "merchantCategory", "transactionDate", "status",
      "cryptoDetails")

  /**
   * javaObjectType asks for the boxed Long, which matches the Long? field so a JSON null id is
   * accepted.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * This one adapter serves merchantName, merchantAddress, currency, merchantCategory and status;
   * the field name given is just the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "merchantName")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  /**
   * Same String type as above, but kept separate for the one field that must be non-null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transactionDate")

  private val nullableCryptoDetailsDtoAdapter: JsonAdapter<CardTransactionDto.CryptoDetailsDto?> =
      moshi.adapter(CardTransactionDto.CryptoDetailsDto::class.java, emptySet(), "cryptoDetails")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CardTransactionDto.ContentDto").append(')') }

  override fun fromJson(reader: JsonReader): CardTransactionDto.ContentDto {
    var id: Long? = null
    var merchantName: String? = null
    var merchantAddress: String? = null
    var amount: Double? = null
    var currency: String? = null
    var merchantCategory: String? = null
    var transactionDate: String? = null
    var status: String? = null
    var cryptoDetails: CardTransactionDto.CryptoDetailsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> merchantName = nullableStringAdapter.fromJson(reader)
        2 -> merchantAddress = nullableStringAdapter.fromJson(reader)
        3 -> amount = nullableDoubleAdapter.fromJson(reader)
        4 -> currency = nullableStringAdapter.fromJson(reader)
        5 -> merchantCategory = nullableStringAdapter.fromJson(reader)
        // An explicit null for transactionDate throws unexpectedNull here, naming the reader's
        // path, instead of being stored.
        6 ->
            transactionDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionDate",
          "transactionDate", reader)

        7 -> status = nullableStringAdapter.fromJson(reader)
        // Nested crypto details are read by their own adapter, and a JSON null leaves
        // cryptoDetails null.
        8 -> cryptoDetails = nullableCryptoDetailsDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here without a transactionDate key throws missingProperty, so {"id": 5} fails even
    // though every other field may be absent.
    return CardTransactionDto.ContentDto(
        id = id,
        merchantName = merchantName,
        merchantAddress = merchantAddress,
        amount = amount,
        currency = currency,
        merchantCategory = merchantCategory,
        transactionDate = transactionDate ?: throw Util.missingProperty("transactionDate",
        "transactionDate", reader),
        status = status,
        cryptoDetails = cryptoDetails
        )
  }

  /**
   * Writes the fields in the same order as options; how nulls from the nullable fields come out
   * depends on the writer's null settings.
   */
  override fun toJson(writer: JsonWriter, `value`: CardTransactionDto.ContentDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, `value`.id)
    writer.name("merchantName")
    nullableStringAdapter.toJson(writer, `value`.merchantName)
    writer.name("merchantAddress")
    nullableStringAdapter.toJson(writer, `value`.merchantAddress)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, `value`.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, `value`.currency)
    writer.name("merchantCategory")
    nullableStringAdapter.toJson(writer, `value`.merchantCategory)
    writer.name("transactionDate")
    stringAdapter.toJson(writer, `value`.transactionDate)
    writer.name("status")
    nullableStringAdapter.toJson(writer, `value`.status)
    writer.name("cryptoDetails")
    nullableCryptoDetailsDtoAdapter.toJson(writer, `value`.cryptoDetails)
    writer.endObject()
  }
}
