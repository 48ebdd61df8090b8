/*
 * Converts a postal address between JSON and its Kotlin object, with eight string fields that are
 * all required and must not be null. A single string adapter taken from Moshi reads and writes
 * every field. When reading, values are collected into nullable locals while the keys are matched
 * by index, and unknown keys are skipped. Construction happens only after the object closes, so a
 * missing key is reported then, while an explicit null fails as soon as it is read. Writing emits
 * all eight keys in a fixed order.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleCardTokenDto_PushTokenizeRequestDto_AddressDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto>() {
    /**
     * The index of each name must match the branch numbers 0 to 7 in fromJson. Reordering one
     * without the other would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("name", "phone", "street1", "street2", "postCode",
            "city", "state", "country")

    /**
     * Every address field is a string, so this one adapter is the only dependency taken from
     * Moshi.
     */
    private val stringAdapter: JsonAdapter<kotlin.String> =
            moshi.adapter(kotlin.String::class.java, emptySet(), "name")

    public override fun toString(): String = buildString(74) {
            append("GeneratedJsonAdapter(").append("GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto").append(')') }

    public override
            fun fromJson(reader: JsonReader): GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto {
        // A local stays null until its key is read. A repeated key keeps the last value seen.
        var name: kotlin.String? = null
        var phone: kotlin.String? = null
        var street1: kotlin.String? = null
        var street2: kotlin.String? = null
        var postCode: kotlin.String? = null
        var city: kotlin.String? = null
        var state: kotlin.String? = null
        var country: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name outside the options, for example "zip", and that
            // case is skipped below.
            when (reader.selectName(options)) {
                // A JSON null for any field throws unexpectedNull at once, so an empty value must
                // be sent as "" and not as null.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                2 -> street1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street1",
                        "street1", reader)
                3 -> street2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street2",
                        "street2", reader)
                4 -> postCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("postCode", "postCode", reader)

                5 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
                        "city", reader)
                6 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                7 -> country = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("country", "country", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be consumed, or the next hasNext and
                    // selectName would read from the wrong position.
                    reader.skipValue()
                }
            }
        }
        // endObject closes this nested object, so a parent adapter can continue with its own
        // remaining keys.
        reader.endObject()
        // Each absent key throws missingProperty. For example, JSON without "street2" fails here,
        // because none of the eight fields has a default.
        return GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                street1 = street1 ?: throw Util.missingProperty("street1", "street1", reader),
                street2 = street2 ?: throw Util.missingProperty("street2", "street2", reader),
                postCode = postCode ?: throw Util.missingProperty("postCode", "postCode", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: GoogleCardTokenDto.PushTokenizeRequestDto.AddressDto?) {
        // Writing a null address throws instead of emitting JSON null, unless the adapter is
        // wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always written, in the same order as the options list.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("street1")
        stringAdapter.toJson(writer, value_.street1)
        writer.name("street2")
        stringAdapter.toJson(writer, value_.street2)
        writer.name("postCode")
        stringAdapter.toJson(writer, value_.postCode)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }
}
