/*
 * Converts a DebitAccountDto to and from a JSON object. Reading matches each key by its index in
 * the options list, passes the value to the string, double or nested currency-details adapter, and
 * holds it in a nullable local; unknown keys are skipped along with their values. Presence is
 * checked only after the closing brace, so a missing key fails at the end while an explicit JSON
 * null fails at once. Writing emits the four keys in a fixed order and refuses a null value.
 */
package com.mivetix.cards.data.datasource.remote.model.debit_account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName")
internal class DebitAccountDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DebitAccountDto>()
{

    override fun toString() = "GeneratedJsonAdapter(DebitAccountDto)"
    /**
     * The order of these names sets the indexes 0 to 3 that fromJson matches, so reordering them
     * without the when branches would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "portfolioId",
        "amount",
        "currencyDetails",
        "displayName",
    )
    /**
     * One string adapter serves both portfolioId and displayName.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "portfolioId")
    private val doubleAdapter =
        moshi.adapter<Double>(Double::class.java, emptySet(), "amount")
    private val currencyDetailsDtoAdapter =
        moshi.adapter<DebitAccountDto.CurrencyDetailsDto>(DebitAccountDto.CurrencyDetailsDto::class.java, emptySet(),
            "currencyDetails")

    override fun fromJson(reader: JsonReader): DebitAccountDto {
        reader.beginObject()

        var portfolioId: String? = null
        var amount: Double? = null
        var currencyDetails: DebitAccountDto.CurrencyDetailsDto? = null
        var displayName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here with unexpectedNull; a repeated key simply
                // overwrites the earlier value.
                0 -> portfolioId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portfolioId", "portfolioId", reader)
                1 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> currencyDetails = currencyDetailsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyDetails", "currencyDetails", reader)
                3 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                -1 -> {
                    // selectName leaves an unmatched key unread, so skipName consumes it before
                    // skipValue steps over the whole value, even a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return DebitAccountDto(
            portfolioId = portfolioId ?: throw Util.missingProperty("portfolioId", "portfolioId", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currencyDetails = currencyDetails ?: throw Util.missingProperty("currencyDetails", "currencyDetails", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DebitAccountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portfolioId")
        stringAdapter.toJson(writer, value_.portfolioId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("currencyDetails")
        currencyDetailsDtoAdapter.toJson(writer, value_.currencyDetails)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }

}
