/*
 * Converts the JSON object for one available feature to and from
 * CardConfigListDto.AvailableFeaturesDto. fromJson fills four nullable locals and tracks which
 * keys arrived in mask0. If all four are present, it calls the constructor directly. Otherwise it
 * calls the defaults constructor through reflection, caching that constructor in constructorRef.
 * toJson writes the same four keys in the same order.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CardConfigListDto_AvailableFeaturesDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardConfigListDto.AvailableFeaturesDto>() {
    /**
     * Each name's index here matches a when branch and the mask0 bit that branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iconKey",
            "title", "description", "descriptionList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "iconKey")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(), "descriptionList")

    @Volatile
    private var constructorRef: Constructor<CardConfigListDto.AvailableFeaturesDto>? = null

    /**
     * 60 equals the result length: a 21-character prefix, the 38-character nested class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
	    append("GeneratedJsonAdapter(").append("CardConfigListDto.AvailableFeaturesDto").append(')') }

    override fun fromJson(reader: JsonReader): CardConfigListDto.AvailableFeaturesDto {
        var iconKey: String? = null
        var title: String? = null
        var description: String? = null
        var descriptionList: List<String>? = null
        // A bit still set after the loop means that key was absent, so its declared default
        // applies. A key sent as JSON null counts as present and yields null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    iconKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    descriptionList = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has bits 0–3 clear, so all four keys arrived. For input with only title,
        // mask0 is 0xfffffffd and the reflective branch fills iconKey, description and
        // descriptionList with their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CardConfigListDto.AvailableFeaturesDto(
                iconKey = iconKey,
                title = title,
                description = description,
                descriptionList = descriptionList
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardConfigListDto.AvailableFeaturesDto> =
                this.constructorRef ?: CardConfigListDto.AvailableFeaturesDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java,
                    java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // The trailing null fills the marker parameter at the end of the defaults
            // constructor's signature.
            return localConstructor.newInstance(iconKey, title, description, descriptionList, mask0,
                null)
        }
    }

    /**
     * Writes all four keys, including null ones, and throws when the root object is null.
     */
    override fun toJson(writer: JsonWriter, value_: CardConfigListDto.AvailableFeaturesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconKey")
        nullableStringAdapter.toJson(writer, value_.iconKey)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("descriptionList")
        nullableListOfStringAdapter.toJson(writer, value_.descriptionList)
        writer.endObject()
    }
}
