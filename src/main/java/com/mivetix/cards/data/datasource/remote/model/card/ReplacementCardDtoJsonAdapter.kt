/*
 * Reads and writes ReplacementCardDto JSON objects with Moshi, matching the two names by list
 * index and delegating values to Long and String adapters. Both properties are required when
 * reading, and both are always written.
 */
package com.mivetix.cards.data.datasource.remote.model.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ReplacementCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReplacementCardDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "status",
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(ReplacementCardDto)"

    override fun fromJson(reader: JsonReader): ReplacementCardDto {
        var id: Long? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped with their values; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // An explicit null status fails immediately, like id above.
                1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()

        // An absent id or status only fails here, after the whole object has been consumed, so the
        // error reflects the finished object rather than the point where the key was expected.
        return ReplacementCardDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    /**
     * Writes id then status; a null DTO throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ReplacementCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.endObject()
    }
}
