/*
 * Converts a PromotionDetailsDto to and from a JSON object with the keys "fee", "currency" and
 * "period". Each value goes through its own nullable Moshi adapter, and the nested period is
 * handed to the adapter Moshi returns for PeriodDto. As in the period adapter, a three-bit mask
 * records which keys were read. That mask decides between the direct constructor and a cached
 * reflective call to the default-arguments constructor.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mivetix.cards.data.datasource.remote.model.card_configuration.CardConfigListDto.PeriodDto
import com.mivetix.cards.data.datasource.remote.model.card_configuration.CardConfigListDto.PromotionDetailsDto
import java.lang.reflect.Constructor
import java.math.BigDecimal

class CardConfigListDto_PromotionDetailsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardConfigListDto.PromotionDetailsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fee", "currency", "period")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "fee")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  private val nullablePeriodDtoAdapter: JsonAdapter<PeriodDto?> =
      moshi.adapter(PeriodDto::class.java, emptySet(), "period")

  @Volatile
  private var constructorRef: Constructor<PromotionDetailsDto>? = null

  /**
   * The capacity of 59 is 21 for the prefix, 37 for the type name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("CardConfigListDto.PromotionDetailsDto").
      append(')') }

  public override fun fromJson(reader: JsonReader): PromotionDetailsDto {
    var fee: BigDecimal? = null
    var currency: String? = null
    var period: PeriodDto? = null
    // Bits 0, 1 and 2 stand for fee, currency and period, and a set bit means not yet read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. Unknown keys are skipped together with their
      // whole value, so extra server fields do not fail parsing.
      when (reader.selectName(options)) {
        0 -> {
          fee = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          period = nullablePeriodDtoAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -8 means all three low bits were cleared, so every key appeared, even if it held a
    // JSON null. Only then can the direct constructor be called without losing defaults.
    return if (mask0 == -8) {
      PromotionDetailsDto(
        fee = fee,
        currency = currency,
        period = period
      )
    } else {
      // With "fee" and "currency" but no "period", the mask is -1 and not 1 and not 2, which gives
      // -4. Bit 2 stays set, so the synthetic constructor applies period's declared default. The
      // constructor reference is reused on later calls.
      val localConstructor: Constructor<PromotionDetailsDto> = this.constructorRef ?:
          PromotionDetailsDto::class.java.getDeclaredConstructor(BigDecimal::class.java,
          String::class.java, PeriodDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          fee,
          currency,
          period,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than being written as JSON null. Nested null properties are still
   * passed to their nullable adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: PromotionDetailsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fee")
    nullableBigDecimalAdapter.toJson(writer, value_.fee)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("period")
    nullablePeriodDtoAdapter.toJson(writer, value_.period)
    writer.endObject()
  }
}
