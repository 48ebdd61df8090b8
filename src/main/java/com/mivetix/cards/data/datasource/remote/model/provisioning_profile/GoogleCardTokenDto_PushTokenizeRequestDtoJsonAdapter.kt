/*
 * Converts a push-tokenize request between JSON and its Kotlin object, with all six fields
 * required and non-null. Two adapters obtained once from the Moshi instance do the per-field work:
 * one shared string adapter for the five text fields, and a nested address adapter for the address
 * object. When reading, each value is kept in a nullable local, unknown keys are skipped, and the
 * object is built only after the closing brace. When writing, every field is emitted in a fixed
 * order.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleCardTokenDto_PushTokenizeRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleCardTokenDto.PushTokenizeRequestDto>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName",
            "lastDigits", "network", "tokenServiceProvider", "opaquePaymentCard",
            "address")

    /**
     * One string adapter serves all five string fields, so it is looked up from Moshi only once
     * per adapter instance.
     */
    private val stringAdapter: JsonAdapter<kotlin.String> =
            moshi.adapter(kotlin.String::class.java, emptySet(), "displayName")

    /**
     * Handles the nested address object, so its parsing and null rules live in the address
     * adapter, not here.
     */
    private val addressDtoAdapter: JsonAdapter<GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto>
            = moshi.adapter(GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto::class.java,
            emptySet(), "address")

    public override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("GoogleCardTokenDto.PushTokenizeRequestDto").append(')') }

    public override
            fun fromJson(reader: JsonReader): GoogleCardTokenDto.PushTokenizeRequestDto {
        // A null local means the key has not been seen yet. If a key appears twice, the later
        // value overwrites the earlier one.
        var displayName: kotlin.String? = null
        var lastDigits: kotlin.String? = null
        var network: kotlin.String? = null
        var tokenServiceProvider: kotlin.String? = null
        var opaquePaymentCard: kotlin.String? = null
        var address: GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"network":"X"} selects index 2, while a key such as "extra" gives -1
            // and is skipped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, which is a separate error
                // from a key that is absent.
                0 -> displayName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayName",
                    "displayName", reader)

                1 -> lastDigits = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastDigits",
                    "lastDigits", reader)

                2 -> network = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("network", "network",
                    reader)

                3 -> tokenServiceProvider = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenServiceProvider",
                    "tokenServiceProvider", reader)

                4 -> opaquePaymentCard = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("opaquePaymentCard",
                    "opaquePaymentCard", reader)

                5 -> address = addressDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("address", "address",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key, so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // The object is built only after the end of the JSON object, so keys may arrive in any
        // order.
        reader.endObject()
        // Any key that never appeared fails with missingProperty. The first missing field, in
        // argument order, is the one reported.
        return GoogleCardTokenDto.PushTokenizeRequestDto(
                displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                        reader),
                lastDigits = lastDigits ?: throw Util.missingProperty("lastDigits", "lastDigits",
                        reader),
                network = network ?: throw Util.missingProperty("network", "network", reader),
                tokenServiceProvider = tokenServiceProvider ?:
                        throw Util.missingProperty("tokenServiceProvider",
                    "tokenServiceProvider", reader),
                opaquePaymentCard = opaquePaymentCard ?:
                        throw Util.missingProperty("opaquePaymentCard", "opaquePaymentCard",
                    reader),
                address = address ?: throw Util.missingProperty("address", "address", reader)
        )
    }

    public override
            fun toJson(writer: JsonWriter, value_: GoogleCardTokenDto.PushTokenizeRequestDto?) {
        // A null top-level value is rejected rather than written as JSON null, and the message
        // names nullSafe as the way to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, and all six are always present.
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("lastDigits")
        stringAdapter.toJson(writer, value_.lastDigits)
        writer.name("network")
        stringAdapter.toJson(writer, value_.network)
        writer.name("tokenServiceProvider")
        stringAdapter.toJson(writer, value_.tokenServiceProvider)
        writer.name("opaquePaymentCard")
        stringAdapter.toJson(writer, value_.opaquePaymentCard)
        writer.name("address")
        addressDtoAdapter.toJson(writer, value_.address)
        writer.endObject()
    }
}
