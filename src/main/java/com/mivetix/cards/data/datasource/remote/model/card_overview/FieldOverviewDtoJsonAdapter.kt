/*
 * Converts FieldOverviewDto to and from a JSON object with the keys text, value and currency,
 * reading value as a boxed Double so it can be null. It uses the same bitmask scheme as the card
 * adapter. A complete object goes through the plain constructor, and a partial one goes through
 * the cached default-argument constructor.
 */
package com.mivetix.cards.data.datasource.remote.model.card_overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FieldOverviewDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FieldOverviewDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "value", "currency")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<FieldOverviewDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FieldOverviewDto").append(')') }

  override fun fromJson(reader: JsonReader): FieldOverviewDto {
    var text: String? = null
    var value: Double? = null
    var currency: String? = null
    // Bits 0x1, 0x2 and 0x4 are cleared for text, value and currency; unknown keys are skipped and
    // leave the mask unchanged.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          value = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys present leaves 0xFFFFFFF8. For example, an object with only value gives
    // 0xFFFFFFFD, so text and currency come from their defaults through the reflective call.
    if (mask == 0xfffffff8.toInt()) {
      return FieldOverviewDto(
        text = text,
        value = value,
        currency = currency,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FieldOverviewDto> = this.constructorRef ?:
          FieldOverviewDto::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        text,
        value,
        currency,
        mask,
        null,
      )
    }
  }

  /**
   * Rejects a null value itself; a nullable position needs this adapter wrapped with nullSafe, as
   * the message says.
   */
  override fun toJson(writer: JsonWriter, value: FieldOverviewDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value.value)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.endObject()
  }
}
