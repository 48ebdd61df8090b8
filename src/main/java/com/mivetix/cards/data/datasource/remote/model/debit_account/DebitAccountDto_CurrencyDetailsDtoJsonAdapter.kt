/*
 * Reads and writes the nested currency object of a debit account, shaped as {"currency": ...,
 * "precision": ...}. fromJson collects the two keys in any order into nullable locals and skips
 * unknown keys, then requires both once the object closes. toJson always writes currency, then
 * precision. The account adapter calls this one for its currencyDetails field.
 */
package com.mivetix.cards.data.datasource.remote.model.debit_account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName")
internal class DebitAccountDto_CurrencyDetailsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DebitAccountDto.CurrencyDetailsDto>() {

    override fun toString() = "GeneratedJsonAdapter(DebitAccountDto.CurrencyDetailsDto)"

    /**
     * Index 0 is currency and index 1 is precision in the when below, so the two must stay in
     * step.
     */
    private val options = JsonReader.Options.of("currency", "precision")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "currency")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "precision")

    override fun fromJson(reader: JsonReader): DebitAccountDto.CurrencyDetailsDto {
        reader.beginObject()

        var currency: String? = null
        var precision: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currency", "currency", reader)
                // An explicit null precision throws here, while a missing one only throws after
                // endObject.
                1 -> precision = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("precision", "precision", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return DebitAccountDto.CurrencyDetailsDto(
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            precision = precision ?: throw Util.missingProperty("precision", "precision", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DebitAccountDto.CurrencyDetailsDto?) {
        // Null values are refused rather than written as JSON null; callers that need null output
        // must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("precision")
        intAdapter.toJson(writer, value_.precision)
        writer.endObject()
    }
}
