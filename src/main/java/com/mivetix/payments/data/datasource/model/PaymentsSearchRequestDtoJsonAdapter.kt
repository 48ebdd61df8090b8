/*
 * Moshi adapter that reads and writes PaymentsSearchRequestDto as a JSON object with six keys.
 * fromJson fills nullable locals from the stream, fails on a missing or null page number or size,
 * and records in mask0 which of the two defaulted sort parameters were present. That mask decides
 * between calling the constructor directly and calling the synthetic defaults constructor, whose
 * lookup is cached in constructorRef. toJson writes every property in declaration order.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentsSearchRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentsSearchRequestDto>() {
    /**
     * Indices 0 to 5 follow the order of these names and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateFrom", "dateTo", "pageNumber",
        "pageSize", "sortDirection", "sortField")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "dateFrom")

    /**
     * One Int adapter serves both pageNumber and pageSize.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "pageNumber")

    private val nullablePaymentSearchSortingDirectionDtoAdapter: JsonAdapter<PaymentsSearchRequestDto.PaymentSearchSortingDirectionDto?>
            = moshi.adapter(PaymentsSearchRequestDto.PaymentSearchSortingDirectionDto::class.java, emptySet(), "sortDirection")

    private val nullablePaymentSearchSortingFieldDtoAdapter: JsonAdapter<PaymentsSearchRequestDto.PaymentSearchSortingFieldDto?>
            = moshi.adapter(PaymentsSearchRequestDto.PaymentSearchSortingFieldDto::class.java, emptySet(), "sortField")

    @Volatile
    private var constructorRef: Constructor<PaymentsSearchRequestDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PaymentsSearchRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): PaymentsSearchRequestDto {
        var dateFrom: String? = null
        var dateTo: String? = null
        var pageNumber: Int? = null
        var pageSize: Int? = null
        var sortDirection: PaymentsSearchRequestDto.PaymentSearchSortingDirectionDto? = null
        var sortField: PaymentsSearchRequestDto.PaymentSearchSortingFieldDto? = null
        // Bits 4 and 5 match sortDirection and sortField, the fifth and sixth constructor
        // parameters, and are the only bits cleared; the other bits stay set, but those parameters
        // have no defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // dateFrom and dateTo treat JSON null and an absent key alike, both leaving
                    // null.
                    dateFrom = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    dateTo = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit null fails here; an absent key is caught later by
                    // missingProperty.
                    pageNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNumber", "pageNumber", reader)

                }
                3 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "pageSize", reader)

                }
                4 -> {
                    sortDirection = nullablePaymentSearchSortingDirectionDtoAdapter.fromJson(reader)
                    // Clears bit 4 (value 16): -1 becomes 0xffffffef.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    sortField = nullablePaymentSearchSortingFieldDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf has bits 4 and 5 cleared, so this holds only when both sort keys appeared;
        // with only sortDirection present, mask0 is 0xffffffef and the reflective path fills
        // sortField with its default of null.
        if (mask0 == 0xffffffcf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentsSearchRequestDto(
                dateFrom = dateFrom,
                dateTo = dateTo,
                pageNumber = pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
                pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
                sortDirection = sortDirection,
                sortField = sortField
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (which applies defaults)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentsSearchRequestDto> = this.constructorRef ?: PaymentsSearchRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, PaymentsSearchRequestDto.PaymentSearchSortingDirectionDto::class.java, PaymentsSearchRequestDto.PaymentSearchSortingFieldDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask and a null marker,
            // matching the getDeclaredConstructor signature above.
            return localConstructor.newInstance(
                dateFrom,
                dateTo,
                pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
                pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
                sortDirection,
                sortField,
                mask0,
                null
            )
        }
    }

    /**
     * Null properties are passed to the writer as nulls; whether they appear in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentsSearchRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateFrom")
        nullableStringAdapter.toJson(writer, value_.dateFrom)
        writer.name("dateTo")
        nullableStringAdapter.toJson(writer, value_.dateTo)
        writer.name("pageNumber")
        intAdapter.toJson(writer, value_.pageNumber)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("sortDirection")
        nullablePaymentSearchSortingDirectionDtoAdapter.toJson(writer, value_.sortDirection)
        writer.name("sortField")
        nullablePaymentSearchSortingFieldDtoAdapter.toJson(writer, value_.sortField)
        writer.endObject()
    }
}
