/*
 * Converts a card configuration JSON object to and from CardConfigListDto. fromJson reads the
 * object once, using the nested adapters built in the constructor to fill one local per known key
 * and recording in mask0 which defaulted properties arrived. After the object closes, mask0
 * decides between a direct constructor call and a cached reflective call to the defaults
 * constructor. toJson writes all nine keys in a fixed order. constructorRef is the only state that
 * changes after construction.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CardConfigListDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardConfigListDto>() {
    /**
     * The position of each name sets the index that selectName returns, and that index also picks
     * the mask0 bit, so reordering these names without renumbering the when branches and masks
     * would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardConfigType",
            "cardTag", "feesCurrencies", "termsConditionsUrl", "feeScheduleUrl",
            "monthlyFee", "cardOrderState", "availableFeatures", "apiVersion")

    /**
     * The name given here does not limit where the adapter is used: it also reads and writes
     * cardTag, termsConditionsUrl, feeScheduleUrl and apiVersion.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "cardConfigType")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(), "feesCurrencies")

    private val nullableMonthlyFeeDtoAdapter: JsonAdapter<CardConfigListDto.MonthlyFeeDto?> =
        moshi.adapter<CardConfigListDto.MonthlyFeeDto?>(CardConfigListDto.MonthlyFeeDto::class.java, emptySet(),
        "monthlyFee")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "cardOrderState")

    private val nullableListOfAvailableFeaturesDtoAdapter:
	JsonAdapter<List<CardConfigListDto.AvailableFeaturesDto>?> =
        moshi.adapter<List<CardConfigListDto.AvailableFeaturesDto>?>(Types.newParameterizedType(MutableList::class.java,
        CardConfigListDto.AvailableFeaturesDto::class.java), emptySet(), "availableFeatures")

    /**
     * Caches the reflective constructor lookup. If threads race on their first calls, each repeats
     * the lookup and stores the same declared constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CardConfigListDto>? = null

    /**
     * Capacity 39 is the exact result length: 21 characters of prefix, 17 of class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
	    append("GeneratedJsonAdapter(").append("CardConfigListDto").append(')') }

    override fun fromJson(reader: JsonReader): CardConfigListDto {
        var cardConfigType: String? = null
        var cardTag: String? = null
        var feesCurrencies: List<String>? = null
        var termsConditionsUrl: String? = null
        var feeScheduleUrl: String? = null
        var monthlyFee: CardConfigListDto.MonthlyFeeDto? = null
        var cardOrderState: String? = null
        var availableFeatures: List<CardConfigListDto.AvailableFeaturesDto>? = null
        var apiVersion: String? = null
        // mask0 starts with every bit set. Each defaulted key that is present clears the bit at
        // its option index. A bit still set tells the defaults constructor to use that property's
        // default. An explicit JSON null also clears the bit, so the null replaces the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                     cardConfigType = nullableStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                     cardTag = nullableStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                     feesCurrencies = nullableListOfStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                     termsConditionsUrl = nullableStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                     feeScheduleUrl = nullableStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                     monthlyFee = nullableMonthlyFeeDtoAdapter.fromJson(reader)
                     mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                     // This branch clears no bit because cardOrderState has no default. A JSON
                     // null fails here at once, while an absent key is caught after the loop.
                     cardOrderState = stringAdapter.fromJson(reader) ?:
                         throw Util.unexpectedNull("cardOrderState", "cardOrderState", reader)
                }
                7 -> {
                     availableFeatures = nullableListOfAvailableFeaturesDtoAdapter.fromJson(reader)
                     mask0 = mask0 and 0xffffff7f.toInt()
                 }
                8 -> {
                     apiVersion = nullableStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // selectName left the unknown name unread, so skipName drops it and skipValue
                    // drops its whole value, nested objects included, which keeps the loop on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe40 has bits 0–5, 7 and 8 clear, meaning all eight defaulted keys arrived. For
        // example, input holding only cardOrderState and cardTag gives 0xfffffffd, so the
        // reflective branch runs and supplies the seven missing defaults.
        if (mask0 == 0xfffffe40.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CardConfigListDto(
                cardConfigType = cardConfigType,
                cardTag = cardTag,
                feesCurrencies = feesCurrencies,
                termsConditionsUrl = termsConditionsUrl,
                feeScheduleUrl = feeScheduleUrl,
                monthlyFee = monthlyFee,
                cardOrderState = cardOrderState
                        ?: throw Util.missingProperty("cardOrderState", "cardOrderState", reader),
                availableFeatures = availableFeatures,
                apiVersion = apiVersion
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardConfigListDto> =
                this.constructorRef ?: CardConfigListDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, String::class.java, String::class.java,
                    CardConfigListDto.MonthlyFeeDto::class.java, String::class.java,
                    List::class.java, String::class.java, java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // Arguments follow the parameter types looked up above, then mask0 and a null marker.
            // The missing-property check is evaluated before newInstance runs.
            return localConstructor.newInstance(cardConfigType,
                cardTag,
                feesCurrencies,
                termsConditionsUrl,
                feeScheduleUrl,
                monthlyFee,
                cardOrderState
                        ?: throw Util.missingProperty("cardOrderState", "cardOrderState",
			reader),
                availableFeatures,
                apiVersion,
                mask0,
                null)
        }
    }

    /**
     * Writes every property under its fixed key, null ones included, and rejects a null root
     * object.
     */
    override fun toJson(writer: JsonWriter, value_: CardConfigListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardConfigType")
        nullableStringAdapter.toJson(writer, value_.cardConfigType)
        writer.name("cardTag")
        nullableStringAdapter.toJson(writer, value_.cardTag)
        writer.name("feesCurrencies")
        nullableListOfStringAdapter.toJson(writer, value_.feesCurrencies)
        writer.name("termsConditionsUrl")
        nullableStringAdapter.toJson(writer, value_.termsConditionsUrl)
        writer.name("feeScheduleUrl")
        nullableStringAdapter.toJson(writer, value_.feeScheduleUrl)
        writer.name("monthlyFee")
        nullableMonthlyFeeDtoAdapter.toJson(writer, value_.monthlyFee)
        writer.name("cardOrderState")
        stringAdapter.toJson(writer, value_.cardOrderState)
        writer.name("availableFeatures")
        nullableListOfAvailableFeaturesDtoAdapter.toJson(writer, value_.availableFeatures)
        writer.name("apiVersion")
        nullableStringAdapter.toJson(writer, value_.apiVersion)
        writer.endObject()
    }
}
