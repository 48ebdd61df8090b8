/*
 * Decodes and encodes BuyingPowerDto.DetailsListDto, one entry of the detailsList array, field by
 * field through a JsonReader and JsonWriter. fromJson reads the keys in any order into nullable
 * locals and builds the entry once the object ends, while toJson writes the four keys in a fixed
 * order. One string adapter serves all three text fields, and one boxed-Double adapter serves
 * value.
 */
package com.mivetix.cards.data.datasource.remote.model.buying_power

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BuyingPowerDto_DetailsListDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BuyingPowerDto.DetailsListDto>() {
    /**
     * Positions 0 to 3 are the indices selectName returns, so reordering this list means
     * reordering the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("currency", "currencyDisplayName", "currencyIconLink", "value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi
            .adapter(
                String::class.java,
                emptySet(),
                "currency"
            )
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi
            .adapter(
                Double::class.javaObjectType,
                emptySet(),
                "value"
            )

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("BuyingPowerDto.DetailsListDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BuyingPowerDto.DetailsListDto {
        var currency: String? = null
        var currencyDisplayName: String? = null
        var currencyIconLink: String? = null
        var value: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key gives -1, and both its name and its value are skipped, so extra
            // fields from the server don't break decoding.
            when (reader.selectName(options)) {
                0 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    currencyDisplayName = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    currencyIconLink = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    value = nullableDoubleAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null and a missing key both end up as null here; toEntity later turns them into
        // empty text or 0.0.
        return BuyingPowerDto.DetailsListDto(
            currency = currency,
            currencyDisplayName = currencyDisplayName,
            currencyIconLink = currencyIconLink,
            value = value
        )
    }

    override fun toJson(writer: JsonWriter, value: BuyingPowerDto.DetailsListDto?) {
        // Here value is the whole entry, not its value field, and a null entry throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("currencyDisplayName")
        nullableStringAdapter.toJson(writer, value.currencyDisplayName)
        writer.name("currencyIconLink")
        nullableStringAdapter.toJson(writer, value.currencyIconLink)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
