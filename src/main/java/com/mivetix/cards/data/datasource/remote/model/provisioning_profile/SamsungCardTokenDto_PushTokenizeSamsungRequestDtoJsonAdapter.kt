/*
 * Maps the six-string PushTokenizeSamsungRequestDto to and from a flat JSON object with Moshi.
 * fromJson scans keys in any order, fills one nullable local per field and skips unrecognised
 * keys. It builds the DTO only after the closing brace, so every field is required and non-null.
 * toJson writes the six keys in a fixed order, the same order as the options list, and all values
 * go through one shared String adapter.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SamsungCardTokenDto_PushTokenizeSamsungRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SamsungCardTokenDto.PushTokenizeSamsungRequestDto>() {
    /**
     * Positions 0 to 5 in this list are the selectName results matched by the branches in
     * fromJson, so reordering these names requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardType",
        "displayName", "extraProvisionPayload", "lastDigits", "network", "tokenServiceProvider")

    /**
     * One String adapter serves all six fields, because none of them carries a qualifier
     * annotation (the empty set).
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cardType")

    override fun toString(): String =
        "GeneratedJsonAdapter(SamsungCardTokenDto.PushTokenizeSamsungRequestDto)"

    override fun fromJson(reader: JsonReader): SamsungCardTokenDto.PushTokenizeSamsungRequestDto {
        var cardType: String? = null
        var displayName: String? = null
        var extraProvisionPayload: String? = null
        var lastDigits: String? = null
        var network: String? = null
        var tokenServiceProvider: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null at once and names the field in the
                // error. If a key repeats, the last value wins.
                0 -> cardType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("cardType", "cardType", reader)
                1 -> displayName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("displayName", "displayName", reader)
                2 -> extraProvisionPayload = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("extraProvisionPayload", "extraProvisionPayload",
                        reader)
                3 -> lastDigits = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("lastDigits", "lastDigits", reader)
                4 -> network = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("network", "network", reader)
                5 -> tokenServiceProvider = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tokenServiceProvider", "tokenServiceProvider",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key, even when an unknown key holds a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in declaration order, so when several keys are absent the error
        // names the first one. For example, input holding only network reports cardType.
        return SamsungCardTokenDto.PushTokenizeSamsungRequestDto(
            cardType = cardType ?: throw Util.missingProperty("cardType", "cardType", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                reader),
            extraProvisionPayload = extraProvisionPayload ?: throw Util.missingProperty("extraProvisionPayload", "extraProvisionPayload", reader),
            lastDigits = lastDigits ?: throw Util.missingProperty("lastDigits", "lastDigits",
                reader),
            network = network ?: throw Util.missingProperty("network", "network", reader),
            tokenServiceProvider = tokenServiceProvider ?: throw Util.missingProperty("tokenServiceProvider", "tokenServiceProvider", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SamsungCardTokenDto.PushTokenizeSamsungRequestDto?) {
        // Writing has no default or omission logic, so every field is emitted even when it is an
        // empty string.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardType")
        stringAdapter.toJson(writer, value_.cardType)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("extraProvisionPayload")
        stringAdapter.toJson(writer, value_.extraProvisionPayload)
        writer.name("lastDigits")
        stringAdapter.toJson(writer, value_.lastDigits)
        writer.name("network")
        stringAdapter.toJson(writer, value_.network)
        writer.name("tokenServiceProvider")
        stringAdapter.toJson(writer, value_.tokenServiceProvider)
        writer.endObject()
    }
}
