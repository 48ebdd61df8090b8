/*
 * Converts between a JSON object and PaymentsEBillSubscribeResultDto for Moshi, reading the keys
 * subscriptionCompleted and subscriptionUrl and writing both back. fromJson collects values in
 * locals and records in mask0 whether the defaulted parameter was seen, then picks a direct or a
 * reflective constructor call. The only mutable state is the cached reflective constructor.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentsEBillSubscribeResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentsEBillSubscribeResultDto>() {
    /**
     * selectName returns a key's index in this list, so the order here fixes the when branches 0
     * and 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionCompleted",
	      "subscriptionUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
	      emptySet(), "subscriptionCompleted")

    private val nullableStringAdapter: JsonAdapter<String?> =
	      moshi.adapter(String::class.java, emptySet(), "subscriptionUrl")

    /**
     * Looked up on first use of the reflective path and then reused; concurrent first calls may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentsEBillSubscribeResultDto>? = null

    /**
     * 53 is the exact length of GeneratedJsonAdapter(PaymentsEBillSubscribeResultDto): 21 + 31 +
     * 1.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("PaymentsEBillSubscribeResultDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentsEBillSubscribeResultDto {
        var subscriptionCompleted: Boolean? = null
        var subscriptionUrl: String? = null
        // Bit 1 stands for subscriptionUrl, the second constructor parameter; a set bit tells the
        // synthetic constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected here because the property is a non-null Boolean; a
                    // repeated key just overwrites the earlier value.
                    subscriptionCompleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionCompleted",
		                "subscriptionCompleted", reader)
                }
                1 -> {
                    subscriptionUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when subscriptionUrl was present, even as null; if it was absent, mask0 stays
        // -1 and the default is applied.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentsEBillSubscribeResultDto(
                subscriptionCompleted = subscriptionCompleted ?: throw Util.missingProperty("subscriptionCompleted", "subscriptionCompleted", reader),
                subscriptionUrl = subscriptionUrl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (which applies defaults)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentsEBillSubscribeResultDto> =
		          this.constructorRef ?:
		              PaymentsEBillSubscribeResultDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
		              String::class.java, Int::class.javaPrimitiveType,
		              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                subscriptionCompleted ?: throw Util.missingProperty("subscriptionCompleted",
		                "subscriptionCompleted", reader),
                subscriptionUrl,
                mask0,

                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentsEBillSubscribeResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionCompleted")
        booleanAdapter.toJson(writer, value_.subscriptionCompleted)
        writer.name("subscriptionUrl")
        nullableStringAdapter.toJson(writer, value_.subscriptionUrl)
        writer.endObject()
    }
}
