/*
 * Reads and writes BuyingPowerDto as a JSON object field by field, using one helper adapter per
 * field type obtained from the Moshi instance passed in. fromJson walks the object's keys, matches
 * each against the options table by index, and keeps each decoded value in a local until the
 * object closes. toJson writes the three keys in a fixed order. The nested detail entries go
 * through whatever adapter Moshi supplies for a List of DetailsListDto.
 */
package com.mivetix.cards.data.datasource.remote.model.buying_power

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BuyingPowerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BuyingPowerDto>() {
    /**
     * selectName returns the position in this list (0 totalAmount, 1 currency, 2 detailsList), so
     * the when branches in fromJson must follow the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("totalAmount", "currency", "detailsList")

    /**
     * Asking for the boxed Double type means a JSON null decodes to null instead of failing as a
     * primitive double would.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi
            .adapter(
                Double::class.javaObjectType,
                emptySet(),
                "totalAmount"
            )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi
            .adapter(
                String::class.java,
                emptySet(),
                "currency"
            )
    private val nullableListOfDetailsListDtoAdapter: JsonAdapter<List<BuyingPowerDto.DetailsListDto>?> =
        moshi
            .adapter(
                Types.newParameterizedType(
                    List::class.java,
                    BuyingPowerDto.DetailsListDto::class.java
                ),
                emptySet(),
                "detailsList"
            )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BuyingPowerDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BuyingPowerDto {
        var totalAmount: Double? = null
        var currency: String? = null
        var detailsList: List<BuyingPowerDto.DetailsListDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not listed and its name was left unread, so both the name and
            // its value must be skipped before the next key.
            when (reader.selectName(options)) {
                0 -> {
                    totalAmount = nullableDoubleAdapter.fromJson(reader)
                }

                1 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    detailsList = nullableListOfDetailsListDtoAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the JSON keep their null start values, and a key that appears twice
        // keeps the last value read.
        return BuyingPowerDto(
            totalAmount = totalAmount,
            currency = currency,
            detailsList = detailsList
        )
    }

    override fun toJson(writer: JsonWriter, value: BuyingPowerDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalAmount")
        nullableDoubleAdapter.toJson(writer, value.totalAmount)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("detailsList")
        nullableListOfDetailsListDtoAdapter.toJson(writer, value.detailsList)
        writer.endObject()
    }
}
