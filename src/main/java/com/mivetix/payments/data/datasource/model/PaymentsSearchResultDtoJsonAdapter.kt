/*
 * Converts between JSON objects with the keys content and totalCount and PaymentsSearchResultDto.
 * fromJson reads the keys in any order into locals and records in a bit mask whether totalCount
 * appeared. If it did, the class constructor is called directly. Otherwise a defaults constructor,
 * found by reflection and cached in constructorRef, lets the class supply its own totalCount.
 * toJson always writes both keys in a fixed order.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PaymentsSearchResultDto].
 */
internal class PaymentsSearchResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentsSearchResultDto>() {
    /** The property names and values to be (de-)serialized. */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "totalCount")

    /** The adapter for the content list. */
    private val listOfPaymentListViewDtoAdapter:
            JsonAdapter<List<PaymentListViewDto>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            PaymentListViewDto::class.java
        ),
        emptySet(),
        "content"
    )

    /** The adapter for the long. */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "totalCount"
    )

    /** The defaults constructor, looked up on first use. */
    @Volatile
    private var constructorRef: Constructor<PaymentsSearchResultDto>? = null

    /**
     * Capacity 45 is the exact length of the result: 21 characters for the prefix, 23 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PaymentsSearchResultDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentsSearchResultDto {
        var result_content: List<PaymentListViewDto>? = null
        var result_totalCount: Long? = null
        // All bits start set, and each set bit means "use the default for that parameter". Reading
        // totalCount clears bit 1, since 0xfffffffd is -1 with the value-2 bit cleared. An
        // explicit JSON null for totalCount therefore still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for content fails here at once, while an absent content key fails
                // later with missingProperty.
                0 ->
                    result_content = listOfPaymentListViewDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                1 -> {
                    result_totalCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // totalCount was present, so no default is needed.
        if (mask0 == 0xfffffffd.toInt()) {
            return PaymentsSearchResultDto(
                content = result_content ?: throw
                        Util.missingProperty("content", "content", reader),
                totalCount = result_totalCount
            )
        }

        // Concurrent first calls may each look up the constructor, and any of the results works.
        // The parameter types are, in order, content, totalCount, the mask int and the marker.
        val localConstructor: Constructor<PaymentsSearchResultDto> = this.constructorRef
            ?: PaymentsSearchResultDto::class.java.getDeclaredConstructor(
                List::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // For {"content":[]} mask0 is still -1, so bit 1 tells the constructor to ignore the null
        // passed for totalCount and use its default instead. The final null fills the marker slot.
        return localConstructor.newInstance(
            result_content ?: throw Util.missingProperty("content", "content", reader),
            result_totalCount,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentsSearchResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        listOfPaymentListViewDtoAdapter.toJson(writer, value_.content)
        writer.name("totalCount")
        nullableLongAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
