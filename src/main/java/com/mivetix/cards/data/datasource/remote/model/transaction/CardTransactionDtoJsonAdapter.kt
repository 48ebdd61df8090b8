/*
 * Reads and writes the transaction page object with Moshi. fromJson loops over the object's keys
 * and maps each one to an index through options. It hands the content array to a
 * list-of-ContentDto adapter and totalPageCount to a Long adapter, and skips any other key. Both
 * values are checked before the DTO is built, and toJson writes the two keys in the same order.
 */
package com.mivetix.cards.data.datasource.remote.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CardTransactionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardTransactionDto>() {
  /**
   * selectName returns the position in this list, so branch 0 is content and branch 1 is
   * totalPageCount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "totalPageCount")

  private val listOfContentDtoAdapter: JsonAdapter<List<CardTransactionDto.ContentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CardTransactionDto.ContentDto::class.java), emptySet(), "content")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "totalPageCount")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CardTransactionDto").append(')') }

  override fun fromJson(reader: JsonReader): CardTransactionDto {
    var content: List<CardTransactionDto.ContentDto>? = null
    var totalPageCount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, whereas a key that never appears is caught only after
        // the loop ends.
        0 ->
            content = listOfContentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
          "content", reader)

        1 ->
            totalPageCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPageCount",
          "totalPageCount", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so {"content": []} throws missingProperty for totalPageCount,
    // while an empty content list on its own is accepted.
    return CardTransactionDto(
        content = content ?: throw Util.missingProperty("content", "content", reader),
        totalPageCount = totalPageCount ?: throw Util.missingProperty("totalPageCount",
        "totalPageCount", reader)
        )
  }

  override fun toJson(writer: JsonWriter, `value`: CardTransactionDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfContentDtoAdapter.toJson(writer, `value`.content)
    writer.name("totalPageCount")
    longAdapter.toJson(writer, `value`.totalPageCount)
    writer.endObject()
  }
}
