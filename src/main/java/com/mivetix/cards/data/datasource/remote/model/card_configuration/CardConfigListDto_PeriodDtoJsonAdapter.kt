/*
 * Reads and writes a PeriodDto as a JSON object with the keys "duration" and "unit", each value
 * going through a nullable Moshi adapter fetched once in the constructor. fromJson tracks which
 * keys it has seen in a bit mask. It then calls the plain constructor, or, if a key was absent,
 * the Kotlin default-arguments constructor, which it finds by reflection and caches.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.mivetix.cards.data.datasource.remote.model.card_configuration.CardConfigListDto.PeriodDto
import java.lang.reflect.Constructor

class CardConfigListDto_PeriodDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardConfigListDto.PeriodDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "unit")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "unit")

  @Volatile
  private var constructorRef: Constructor<PeriodDto>? = null

  /**
   * The capacity of 49 is the exact length: 21 for the prefix, 27 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CardConfigListDto.PeriodDto").append(')') }

  public override fun fromJson(reader: JsonReader): PeriodDto {
    var duration: Int? = null
    var unit: String? = null
    // Each set bit marks a parameter not yet read: bit 0 is duration and bit 1 is unit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          unit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -4 means both bits were cleared (-1 and not 1 gives -2, then and not 2 gives -4).
    // A key present with a JSON null still counts as seen, so null is passed rather than the
    // default.
    return if (mask0 == -4) {
      PeriodDto(
        duration = duration,
        unit = unit
      )
    } else {
      // With only "unit" present the mask is -3, so bit 0 stays set and the synthetic constructor
      // uses duration's default. The lookup is cached, and a race between threads only repeats it.
      val localConstructor: Constructor<PeriodDto> = this.constructorRef ?:
          PeriodDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          duration,
          unit,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PeriodDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
