/*
 * Reads and writes PinCodePreparationDto as a JSON object whose only known key is "preparedPinId".
 * fromJson ignores every other key and throws if preparedPinId is null or absent. toJson writes
 * that single key.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinCodePreparationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PinCodePreparationDto>() {
    /**
     * Only one name is listed, so selectName returns either 0 or -1.
     */
    private val options = JsonReader.Options.of("preparedPinId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "preparedPinId")

    override fun toString(): String = "GeneratedJsonAdapter(PinCodePreparationDto)"

    override fun fromJson(reader: JsonReader): PinCodePreparationDto {
        var preparedPinId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"preparedPinId":5,"extra":1} reads 5 and skips "extra".
            when (reader.selectName(options)) {
                -1 -> { // Name was not found (not defined inside data class)
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key repeats, the last value wins.
                0 -> preparedPinId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preparedPinId", "preparedPinId", reader)
            }
        }
        reader.endObject()
        // An object with no preparedPinId, such as {}, throws here.
        return PinCodePreparationDto(
            preparedPinId = preparedPinId ?: throw Util.missingProperty("preparedPinId", "preparedPinId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PinCodePreparationDto?) {
        // Null is rejected here; use nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preparedPinId")
        longAdapter.toJson(writer, value.preparedPinId)
        writer.endObject()
    }
}
