/*
 * Converts CardOverviewDto to and from a JSON object, handing the three nested amount objects to
 * the Moshi adapter for FieldOverviewDto. While reading, a bitmask records which of the five keys
 * appeared. When all five appeared, the plain constructor is called; otherwise a default-argument
 * constructor is found by reflection once and then cached. Writing always emits all five names in
 * a fixed order.
 */
package com.mivetix.cards.data.datasource.remote.model.card_overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardOverviewDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardOverviewDto>() {
  /**
   * selectName returns the index of the matched name, so the order of these names fixes the branch
   * numbers and mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardName", "cardNumber",
      "monthlyLimit", "availableAmount", "spentAmount")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "cardName")

  private val nullableFieldOverviewDtoAdapter: JsonAdapter<FieldOverviewDto?> =
      moshi.adapter(FieldOverviewDto::class.java, emptySet(), "monthlyLimit")

  /**
   * Filled on the first use of the default-argument path; two threads racing here each store the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CardOverviewDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CardOverviewDto").append(')') }

  override fun fromJson(reader: JsonReader): CardOverviewDto {
    var cardName: String? = null
    var cardNumber: String? = null
    var monthlyLimit: FieldOverviewDto? = null
    var availableAmount: FieldOverviewDto? = null
    var spentAmount: FieldOverviewDto? = null
    // All bits start set, and each key read clears its own bit, from 0x1 for cardName up to 0x10
    // for spentAmount. A key given as JSON null still clears its bit, and a repeated key keeps its
    // last value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cardName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          cardNumber = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          monthlyLimit = nullableFieldOverviewDtoAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          availableAmount = nullableFieldOverviewDtoAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          spentAmount = nullableFieldOverviewDtoAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low five bits cleared means every key was present. For example, a body with only
    // cardName and spentAmount leaves 0xFFFFFFEE, so the else branch runs with bits 0x2, 0x4 and
    // 0x8 still set, and those three parameters take their defaults.
    if (mask == 0xffffffe0.toInt()) {
      return CardOverviewDto(
        cardName = cardName,
        cardNumber = cardNumber,
        monthlyLimit = monthlyLimit,
        availableAmount = availableAmount,
        spentAmount = spentAmount,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardOverviewDto> = this.constructorRef ?:
          CardOverviewDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          FieldOverviewDto::class.java, FieldOverviewDto::class.java, FieldOverviewDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter that sets this constructor apart from the
      // plain one.
      return localConstructor.newInstance(
        cardName,
        cardNumber,
        monthlyLimit,
        availableAmount,
        spentAmount,
        mask,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CardOverviewDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still handed to the writer; whether they appear in the output depends on
    // its serializeNulls setting.
    writer.beginObject()
    writer.name("cardName")
    nullableStringAdapter.toJson(writer, value.cardName)
    writer.name("cardNumber")
    nullableStringAdapter.toJson(writer, value.cardNumber)
    writer.name("monthlyLimit")
    nullableFieldOverviewDtoAdapter.toJson(writer, value.monthlyLimit)
    writer.name("availableAmount")
    nullableFieldOverviewDtoAdapter.toJson(writer, value.availableAmount)
    writer.name("spentAmount")
    nullableFieldOverviewDtoAdapter.toJson(writer, value.spentAmount)
    writer.endObject()
  }
}
