/*
 * Converts between JSON objects and SwissPaymentDto, with one options index per property in
 * declaration order, from 0 to 10. fromJson walks the object once, storing each known key in a
 * nullable local and skipping unknown ones. Six properties are required: they fail at once on an
 * explicit JSON null, or after the object is closed if they are absent, while the other five
 * simply stay null when missing. The DTO is then built with the primary constructor, since none of
 * its parameters declare defaults. toJson writes all eleven keys back in the same fixed order.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * [JsonAdapter] for [SwissPaymentDto].
 */
internal class SwissPaymentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SwissPaymentDto>() {
    /** The property names and values to be (de-)serialized. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "beneficiaryIban",
        "beneficiaryAddress", "beneficiaryName", "beneficiaryCountry", "amount", "paymentCurrency",
        "costSharing", "executionDate", "debitAccountNumber", "reasonForPayment", "referenceNumber"
    )

    /** The adapter for the string. */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "beneficiaryIban"
    )

    /** The adapter for the nullable string. */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "beneficiaryAddress"
    )

    /** The adapter for the big decimal. */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "amount"
    )

    /** The adapter for the cost sharing option. */
    private val nullableCostSharingOptionDtoAdapter: JsonAdapter<CostSharingOptionDto?> =
        moshi.adapter(CostSharingOptionDto::class.java, emptySet(), "costSharing")

    /**
     * Capacity 37 matches the output length: 21 characters for the prefix, 15 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SwissPaymentDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SwissPaymentDto {
        // Every local starts null, so after the loop a null required field means its key never
        // appeared. For optional fields, an absent key and an explicit null end up the same.
        var result_beneficiaryIban: String? = null
        var result_beneficiaryAddress: String? = null
        var result_beneficiaryName: String? = null
        var result_beneficiaryCountry: String? = null
        var result_amount: BigDecimal? = null
        var result_paymentCurrency: String? = null
        var result_costSharing: CostSharingOptionDto? = null
        var result_executionDate: String? = null
        var result_debitAccountNumber: String? = null
        var result_reasonForPayment: String? = null
        var result_referenceNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The returned index is the position of the name in options. A repeated key simply
            // overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    result_beneficiaryIban = stringAdapter.fromJson(reader)
                    // This check runs at read time, so an explicit null is reported as
                    // unexpectedNull at this reader path, which is distinct from the
                    // missingProperty error for an absent key.
                    if (result_beneficiaryIban == null) {
                        throw Util.unexpectedNull(
                            "beneficiaryIban", "beneficiaryIban",
                            reader
                        )
                    }
                }

                // This field is optional, so a JSON null is stored as-is with no check, matching
                // the nullable beneficiaryAddress property.
                1 -> result_beneficiaryAddress = nullableStringAdapter.fromJson(reader)
                2 -> {
                    result_beneficiaryName = stringAdapter.fromJson(reader)
                    if (result_beneficiaryName == null) {
                        throw Util.unexpectedNull(
                            "beneficiaryName", "beneficiaryName",
                            reader
                        )
                    }
                }

                3 -> result_beneficiaryCountry = nullableStringAdapter.fromJson(reader)
                4 -> {
                    // amount goes through the BigDecimal adapter obtained from the Moshi instance,
                    // so the JSON forms it accepts depend on what that instance provides for
                    // BigDecimal.
                    result_amount = bigDecimalAdapter.fromJson(reader)
                    if (result_amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }

                5 -> {
                    result_paymentCurrency = stringAdapter.fromJson(reader)
                    if (result_paymentCurrency == null) {
                        throw Util.unexpectedNull(
                            "paymentCurrency",
                            "paymentCurrency",
                            reader
                        )
                    }
                }

                // costSharing is delegated to the adapter Moshi supplies for CostSharingOptionDto,
                // and a null result is kept without error.
                6 -> result_costSharing = nullableCostSharingOptionDtoAdapter.fromJson(reader)
                7 -> {
                    result_executionDate = stringAdapter.fromJson(reader)
                    if (result_executionDate == null) {
                        throw Util.unexpectedNull(
                            "executionDate", "executionDate",
                            reader
                        )
                    }
                }

                8 -> {
                    result_debitAccountNumber =
                        stringAdapter.fromJson(reader)
                    if (result_debitAccountNumber == null) {
                        throw Util.unexpectedNull(
                            "debitAccountNumber",
                            "debitAccountNumber", reader
                        )
                    }
                }

                9 -> result_reasonForPayment = nullableStringAdapter.fromJson(reader)
                10 -> result_referenceNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before building the DTO means the whole object is consumed, even when
        // a required property then turns out to be missing.
        reader.endObject()

        // Each required local is checked again with the Elvis operator. A null here can only mean
        // the key was absent, because explicit nulls already threw inside the loop. For example,
        // an object without amount gets through the loop and fails here with missingProperty for
        // amount.
        return SwissPaymentDto(
            beneficiaryIban = result_beneficiaryIban
                ?: throw Util.missingProperty("beneficiaryIban",
                    "beneficiaryIban", reader),
            beneficiaryAddress = result_beneficiaryAddress,
            beneficiaryName = result_beneficiaryName
                ?: throw Util.missingProperty("beneficiaryName",
                    "beneficiaryName", reader),
            beneficiaryCountry = result_beneficiaryCountry,
            amount = result_amount ?: throw Util.missingProperty("amount", "amount", reader),
            paymentCurrency = result_paymentCurrency ?: throw
                    Util.missingProperty("paymentCurrency", "paymentCurrency", reader),
            costSharing = result_costSharing,
            executionDate = result_executionDate ?: throw
                    Util.missingProperty("executionDate", "executionDate", reader),
            debitAccountNumber = result_debitAccountNumber ?: throw
                    Util.missingProperty("debitAccountNumber", "debitAccountNumber", reader),
            reasonForPayment = result_reasonForPayment,
            referenceNumber = result_referenceNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: SwissPaymentDto?) {
        // A null DTO is rejected rather than written as JSON null; callers who need that must wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order. For the five nullable properties the name is
        // written even when the value is null, and the writer's serializeNulls setting decides
        // whether the null appears in the output.
        writer.beginObject()
        writer.name("beneficiaryIban")
        stringAdapter.toJson(writer, value_.beneficiaryIban)
        writer.name("beneficiaryAddress")
        nullableStringAdapter.toJson(writer, value_.beneficiaryAddress)
        writer.name("beneficiaryName")
        stringAdapter.toJson(writer, value_.beneficiaryName)
        writer.name("beneficiaryCountry")
        nullableStringAdapter.toJson(writer, value_.beneficiaryCountry)
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.name("paymentCurrency")
        stringAdapter.toJson(writer, value_.paymentCurrency)
        writer.name("costSharing")
        nullableCostSharingOptionDtoAdapter.toJson(writer, value_.costSharing)
        writer.name("executionDate")
        stringAdapter.toJson(writer, value_.executionDate)
        writer.name("debitAccountNumber")
        stringAdapter.toJson(writer, value_.debitAccountNumber)
        writer.name("reasonForPayment")
        nullableStringAdapter.toJson(writer, value_.reasonForPayment)
        writer.name("referenceNumber")
        nullableStringAdapter.toJson(writer, value_.referenceNumber)
        writer.endObject()
    }
}
