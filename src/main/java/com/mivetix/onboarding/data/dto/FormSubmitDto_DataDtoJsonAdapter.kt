/*
 * Reads and writes FormSubmitDto.DataDto as a JSON object. fromJson collects the five known keys
 * in any order, requires a non-null "id", and records in a bit mask which of the four defaulted
 * properties were present. When all four were seen, it calls the constructor directly. Otherwise,
 * it calls the synthetic defaults constructor through reflection, passing the mask so that absent
 * properties take their declared defaults, and caches that constructor in constructorRef. toJson
 * writes all five keys in declaration order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormSubmitDto_DataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FormSubmitDto.DataDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "value",
            "values",
            "phoneValue",
            "repeatableBlockData",
        )

    /**
     * A JSON null for "id" still comes back as null from this adapter, and fromJson turns that
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "value",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "values",
        )

    private val nullablePhoneValueDtoAdapter: JsonAdapter<FormSubmitDto.PhoneValueDto?> =
        moshi.adapter(
            FormSubmitDto.PhoneValueDto::class.java,
            emptySet(),
            "phoneValue",
        )

    private val nullableListOfRepeatableBlockDtoAdapter:
        JsonAdapter<List<FormSubmitDto.RepeatableBlockDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FormSubmitDto.RepeatableBlockDto::class.java,
            ),
            emptySet(),
            "repeatableBlockData",
        )

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("FormSubmitDto.DataDto")
            append(')')
        }

    @Volatile
    private var constructorRef: Constructor<FormSubmitDto.DataDto>? = null

    override fun fromJson(reader: JsonReader): FormSubmitDto.DataDto {
        var id: String? = null
        var value: String? = null
        var values: List<String>? = null
        var phoneValue: FormSubmitDto.PhoneValueDto? = null
        var repeatableBlockData: List<FormSubmitDto.RepeatableBlockDto>? = null
        // The mask starts with every bit set. Bits 1 to 4 stand for value, values, phoneValue and
        // repeatableBlockData, and each is cleared when its key is read; bit 0 belongs to id,
        // which has no default, and stays set. A set bit tells the defaults constructor to use the
        // declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "id" throws the JsonDataException built by
                    // Util.unexpectedNull, while an absent "id" is caught later by
                    // Util.missingProperty.
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed on rather than the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    values = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    phoneValue = nullablePhoneValueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    repeatableBlockData = nullableListOfRepeatableBlockDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 1 to 4 cleared, meaning all four defaulted keys were present.
        // For example, input with only "id" and "value" leaves mask0 at 0xfffffffd, so the
        // reflective path runs and values, phoneValue and repeatableBlockData take their null
        // defaults.
        if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FormSubmitDto.DataDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                value = value,
                values = values,
                phoneValue = phoneValue,
                repeatableBlockData = repeatableBlockData,
            )
        }
        // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
        val localConstructor: Constructor<FormSubmitDto.DataDto> =
            this.constructorRef ?:
                FormSubmitDto.DataDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    FormSubmitDto.PhoneValueDto::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter, and mask0 fills the Int
        // parameter listed just before it in the constructor lookup.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            value,
            values,
            phoneValue,
            repeatableBlockData,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FormSubmitDto.DataDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("values")
        nullableListOfStringAdapter.toJson(writer, value.values)
        writer.name("phoneValue")
        nullablePhoneValueDtoAdapter.toJson(writer, value.phoneValue)
        writer.name("repeatableBlockData")
        nullableListOfRepeatableBlockDtoAdapter.toJson(writer, value.repeatableBlockData)
        writer.endObject()
    }
}
