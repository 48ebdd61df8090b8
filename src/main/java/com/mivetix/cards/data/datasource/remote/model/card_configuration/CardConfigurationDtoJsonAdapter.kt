/*
 * Converts a CardConfigurationDto to and from a JSON object whose single key "cardConfigList"
 * holds an array. The array is handled by Moshi's adapter for a List of CardConfigListDto. The
 * property has no default and is non-null, so the plain constructor is always used and no mask or
 * reflective lookup is needed.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CardConfigurationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardConfigurationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cardConfigList")

  private val listOfCardConfigListDtoAdapter: JsonAdapter<List<CardConfigListDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardConfigListDto::class.java),
      emptySet(), "cardConfigList")

  /**
   * The capacity of 42 is 21 for the prefix, 20 for the type name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CardConfigurationDto").append(')') }

  public override fun fromJson(reader: JsonReader): CardConfigurationDto {
    var cardConfigList: List<CardConfigListDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with an unexpected-null error instead of being
        // stored.
        0 -> cardConfigList = listOfCardConfigListDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cardConfigList", "cardConfigList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws a missing-property error, while an empty array is accepted as an empty
    // list.
    return CardConfigurationDto(
        cardConfigList = cardConfigList ?: throw Util.missingProperty("cardConfigList",
            "cardConfigList", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CardConfigurationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardConfigList")
    listOfCardConfigListDtoAdapter.toJson(writer, value_.cardConfigList)
    writer.endObject()
  }
}
