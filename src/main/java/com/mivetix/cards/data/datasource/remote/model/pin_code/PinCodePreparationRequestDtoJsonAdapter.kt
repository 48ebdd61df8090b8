/*
 * Reads and writes PinCodePreparationRequestDto as a JSON object with "maskId" and "maskedPin"
 * keys, both whole numbers. A single Long adapter handles both fields. fromJson accepts the keys
 * in any order, skips unknown keys, and throws if either value is null or missing. toJson writes
 * maskId first and then maskedPin.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinCodePreparationRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PinCodePreparationRequestDto>() {
    private val options = JsonReader.Options.of("maskId", "maskedPin")
    /**
     * This one adapter is used for both maskId and maskedPin, since both are Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "maskId")

    override fun toString(): String = "GeneratedJsonAdapter(PinCodePreparationRequestDto)"

    override fun fromJson(reader: JsonReader): PinCodePreparationRequestDto {
        var maskId: Long? = null
        var maskedPin: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is maskId and index 1 is maskedPin, following the order in options.
            when (reader.selectName(options)) {
                -1 -> { // Name was not found (not defined inside data class)
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> maskId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maskId", "maskId", reader)
                // A repeated maskedPin key overwrites the earlier value; a JSON null throws.
                1 -> maskedPin = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maskedPin", "maskedPin", reader)
            }
        }
        reader.endObject()
        // Both values must have been seen by now; for example, {"maskId":3} throws for maskedPin.
        return PinCodePreparationRequestDto(
            maskId = maskId ?: throw Util.missingProperty("maskId", "maskId", reader),
            maskedPin = maskedPin ?: throw Util.missingProperty("maskedPin", "maskedPin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PinCodePreparationRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in declaration order, no matter what order they were read in.
        writer.name("maskId")
        longAdapter.toJson(writer, value.maskId)
        writer.name("maskedPin")
        longAdapter.toJson(writer, value.maskedPin)
        writer.endObject()
    }
}
