/*
 * Converts between OldPinCodeMaskDto and a JSON object with "maskId" and "mask" keys using Moshi.
 * fromJson reads each key into a local variable, so keys may come in any order, and builds the DTO
 * only once the object is closed. toJson writes both keys, in the same order each time.
 */
package com.mivetix.cards.data.datasource.remote.model.pin_code

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OldPinCodeMaskDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OldPinCodeMaskDto>() {
    /**
     * Index 0 is maskId and index 1 is mask; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maskId", "mask")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "maskId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mask")

    override fun toString(): String = "GeneratedJsonAdapter(OldPinCodeMaskDto)"

    override fun fromJson(reader: JsonReader): OldPinCodeMaskDto {
        var maskId: Long? = null
        var mask: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the matched name in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized name / property. Skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value replaces the earlier one; an explicit JSON
                // null throws here rather than leaving maskId unset.
                0 -> maskId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "maskId",
                    "maskId",
                    reader
                )
                1 -> mask = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mask",
                    "mask",
                    reader
                )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here; for example,
        // {"mask":"x"} fails on maskId.
        return OldPinCodeMaskDto(
            maskId = maskId ?: throw Util.missingProperty("maskId", "maskId", reader),
            mask = mask ?: throw Util.missingProperty("mask", "mask", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OldPinCodeMaskDto?) {
        // Null is rejected here, so callers that need to write null must wrap the adapter with
        // nullSafe().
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
