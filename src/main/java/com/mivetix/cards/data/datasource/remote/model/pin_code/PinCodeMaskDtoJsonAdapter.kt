/*
 * Reads and writes PinCodeMaskDto as a JSON object with "maskId" and "mask" keys. fromJson
 * collects both values in any order and skips unknown keys. It then builds the DTO, throwing if
 * either value is missing. toJson writes both keys in a fixed order.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinCodeMaskDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PinCodeMaskDto>() {
    /**
     * The option indexes 0 and 1 match the when branches below, so reordering these names would
     * swap the fields.
     */
    private val options = JsonReader.Options.of("maskId", "mask")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "maskId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mask")

    override fun toString(): String = "GeneratedJsonAdapter(PinCodeMaskDto)"

    override fun fromJson(reader: JsonReader): PinCodeMaskDto {
        var maskId: Long? = null
        var mask: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means the key is not in options, so both the name and its value,
            // including any nested object, are skipped.
            when (reader.selectName(options)) {
                -1 -> { // Name was not found (not defined inside data class)
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required field throws at once, naming the field and the
                // reader's path.
                0 -> maskId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maskId", "maskId", reader)
                1 -> mask = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mask", "mask", reader)
            }
        }
        reader.endObject()
        // Duplicate keys have already resolved to their last value; a key that never appeared
        // throws here.
        return PinCodeMaskDto(
            maskId = maskId ?: throw Util.missingProperty("maskId", "maskId", reader),
            mask = mask ?: throw Util.missingProperty("mask", "mask", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PinCodeMaskDto?) {
        // A null value has no JSON form here and throws a NullPointerException.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maskId")
        longAdapter.toJson(writer, value.maskId)
        writer.name("mask")
        stringAdapter.toJson(writer, value.mask)
        writer.endObject()
    }
}
