/*
 * Reads and writes ErrorMessageDto with Moshi. fromJson reads known keys in any order, skips
 * unknown ones and records in a bitmask which keys it saw. It then builds the object by one of two
 * paths. If all keys were present it calls the normal constructor. Otherwise it uses the Kotlin
 * default-arguments constructor, found by reflection and cached in constructorRef, so missing keys
 * take their declared defaults. toJson writes the three keys in a fixed order.
 */
package com.mivetix.cards.data.datasource.remote.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorMessageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorMessageDto>() {
    /**
     * The indexes 0, 1 and 2 returned by selectName follow the order of these names, and the
     * branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "message", "details")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableFieldIssueAdapter: JsonAdapter<ErrorMessageDto.FieldIssue?> =
        moshi.adapter(ErrorMessageDto.FieldIssue::class.java, emptySet(), "details")

    /**
     * It is cached after the first reflective lookup, so later partial payloads skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorMessageDto>? = null

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ErrorMessageDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ErrorMessageDto {
        var code: String? = null
        var message: String? = null
        var details: ErrorMessageDto.FieldIssue? = null

        // All bits start set; each key that is read clears its own bit, and a set bit later tells
        // the constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so code stays null and its
                    // default is not applied.
                    mask = mask and 0x0000_0001.inv()
                }

                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }

                2 -> {
                    details = nullableFieldIssueAdapter.fromJson(reader)
                    mask = mask and 0x0000_0004.inv()
                }

                -1 -> {
                    // The key is unknown, so its name and whole value are discarded, including any
                    // nested object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties were present in the JSON
        return if (mask == 0xfffffff8.toInt()) {
            ErrorMessageDto(
                code = code,
                message = message,
                details = details
            )
        } else {
            // The parameter order must match the defaults constructor: the three properties, then
            // the int mask, then the marker.
            val localConstructor: Constructor<ErrorMessageDto> =
                this.constructorRef ?: ErrorMessageDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ErrorMessageDto.FieldIssue::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: if only "message" arrived, mask is 0xfffffffd, so bits 0 and 2 are set and
            // code and details take their defaults.
            localConstructor.newInstance(
                code,
                message,
                details,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ErrorMessageDto?,
    ) {
        // A null top-level value is rejected here; nullable writing needs a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("details")
        nullableFieldIssueAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
