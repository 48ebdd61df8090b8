/*
 * Reads and writes ErrorMessageDto.FieldIssue with Moshi in the same way as the outer error
 * adapter. fromJson reads the two known keys, skips anything else and tracks which keys it saw in
 * a bitmask. If both keys were present it calls the constructor directly. Otherwise it calls the
 * defaults constructor through cached reflection, so absent fields fall back to null. toJson
 * always writes both keys.
 */
package com.mivetix.cards.data.datasource.remote.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorMessageDto_FieldIssueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorMessageDto.FieldIssue>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("remainingNumberOfAttempts", "translatedMessage")

    /**
     * The boxed Integer class is used so a JSON null or a missing value can be held as a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "remainingNumberOfAttempts")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "translatedMessage")

    @Volatile
    private var constructorRef: Constructor<ErrorMessageDto.FieldIssue>? = null

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("ErrorMessageDto.FieldIssue").append(')')
        }

    override fun fromJson(reader: JsonReader): ErrorMessageDto.FieldIssue {
        var remainingNumberOfAttempts: Int? = null
        var translatedMessage: String? = null

        // Bit 0 stands for remainingNumberOfAttempts and bit 1 for translatedMessage; a bit
        // cleared by a read means that value was supplied.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    remainingNumberOfAttempts = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }

                1 -> {
                    translatedMessage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }

                -1 -> {
                    // Unknown keys such as extra backend fields are skipped whole, so they do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties were present in the JSON
        return if (mask == 0xfffffffc.toInt()) {
            ErrorMessageDto.FieldIssue(
                remainingNumberOfAttempts = remainingNumberOfAttempts,
                translatedMessage = translatedMessage
            )
        } else {
            // The boxed Int parameter comes first because the property is nullable. The primitive
            // int after the String is the default mask.
            val localConstructor: Constructor<ErrorMessageDto.FieldIssue> =
                this.constructorRef ?: ErrorMessageDto.FieldIssue::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: a payload with only translatedMessage leaves mask 0xfffffffe. Bit 0 stays
            // set, so remainingNumberOfAttempts takes its null default.
            localConstructor.newInstance(
                remainingNumberOfAttempts,
                translatedMessage,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ErrorMessageDto.FieldIssue?,
    ) {
        // Only a non-null FieldIssue can be written; the nested null case is handled by the
        // nullable adapter that wraps this one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remainingNumberOfAttempts")
        nullableIntAdapter.toJson(writer, value_.remainingNumberOfAttempts)
        writer.name("translatedMessage")
        nullableStringAdapter.toJson(writer, value_.translatedMessage)
        writer.endObject()
    }
}
