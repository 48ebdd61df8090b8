/*
 * Converts between JSON objects and SamsungCardTokenDto using Moshi, handing the single nested
 * pushTokenizeRequest object to the adapter Moshi supplies for PushTokenizeSamsungRequestDto.
 * Reading collects that field, skips any unknown keys, and fails if the key is absent or null.
 * Writing always emits exactly that one key.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SamsungCardTokenDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SamsungCardTokenDto>() {
    /**
     * Index 0 in this list is the selectName result handled in fromJson, and any name not in the
     * list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pushTokenizeRequest")

    private val pushTokenizeSamsungRequestDtoAdapter: JsonAdapter<SamsungCardTokenDto.PushTokenizeSamsungRequestDto> =
        moshi.adapter(SamsungCardTokenDto.PushTokenizeSamsungRequestDto::class.java,
            emptySet(), "pushTokenizeRequest")

    override fun toString(): String = "GeneratedJsonAdapter(SamsungCardTokenDto)"

    override fun fromJson(reader: JsonReader): SamsungCardTokenDto {
        var pushTokenizeRequest: SamsungCardTokenDto.PushTokenizeSamsungRequestDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit JSON null throws
                // instead of being stored.
                0 -> pushTokenizeRequest =
                    pushTokenizeSamsungRequestDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pushTokenizeRequest", "pushTokenizeRequest", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object has been consumed, so the position of
        // the key within the object does not matter.
        return SamsungCardTokenDto(
            pushTokenizeRequest = pushTokenizeRequest ?: throw Util.missingProperty("pushTokenizeRequest", "pushTokenizeRequest",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SamsungCardTokenDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushTokenizeRequest")
        pushTokenizeSamsungRequestDtoAdapter.toJson(writer, value_.pushTokenizeRequest)
        writer.endObject()
    }
}
