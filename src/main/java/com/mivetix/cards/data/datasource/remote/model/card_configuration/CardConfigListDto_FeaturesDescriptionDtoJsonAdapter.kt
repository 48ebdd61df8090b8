/*
 * Converts a single-key JSON object to and from CardConfigListDto.FeaturesDescriptionDto. The only
 * property is text, and mask0 records whether it arrived. That decides between the plain
 * constructor and the reflective defaults constructor cached in constructorRef.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CardConfigListDto_FeaturesDescriptionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardConfigListDto.FeaturesDescriptionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<CardConfigListDto.FeaturesDescriptionDto>? = null

    /**
     * 62 is the exact output length: 21 prefix characters, 40 for the nested class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(62) {
	    append("GeneratedJsonAdapter(").append("CardConfigListDto.FeaturesDescriptionDto").append(')') }

    override fun fromJson(reader: JsonReader): CardConfigListDto.FeaturesDescriptionDto {
        var text: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                     // Even a JSON null here clears bit 0, so the object gets null rather than the
                     // default.
                     text = nullableStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading text turns -1 into 0xfffffffe, the value tested here. If text is absent, mask0
        // stays -1 and the reflective branch lets the constructor apply its default.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CardConfigListDto.FeaturesDescriptionDto(
                text = text
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardConfigListDto.FeaturesDescriptionDto> =
                this.constructorRef ?: CardConfigListDto.FeaturesDescriptionDto::class.java.getDeclaredConstructor(String::class.java,
                    java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // Passes mask0 unchanged so that bit 0 marks text as defaulted.
            return localConstructor.newInstance(text, mask0, null)
        }
    }

    /**
     * Writes text even when it is null and throws on a null root object.
     */
    override fun toJson(writer: JsonWriter, value_: CardConfigListDto.FeaturesDescriptionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
