/*
 * Converts a monthly fee JSON object to and from CardConfigListDto.MonthlyFeeDto. fromJson reads
 * fee through a BigDecimal adapter, currency as a string and promotionDetails through its own
 * nested adapter, clearing one mask0 bit per key found. A full set of keys goes to the constructor
 * directly. A partial set goes through the reflectively found defaults constructor, which is
 * cached in constructorRef. toJson writes the three keys in the same order.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class CardConfigListDto_MonthlyFeeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardConfigListDto.MonthlyFeeDto>() {
    /**
     * The indexes 0–2 of these names select the when branches below and the mask0 bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fee",
            "currency", "promotionDetails")

    /**
     * fee is taken from whatever BigDecimal adapter the Moshi instance supplies, and null is
     * allowed.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter<BigDecimal?>(BigDecimal::class.java,
        emptySet(), "fee")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "currency")

    private val nullablePromotionDetailsDtoAdapter: JsonAdapter<CardConfigListDto.PromotionDetailsDto?> =
            moshi.adapter<CardConfigListDto.PromotionDetailsDto?>(CardConfigListDto.PromotionDetailsDto::class.java,
        emptySet(), "promotionDetails")

    @Volatile
    private var constructorRef: Constructor<CardConfigListDto.MonthlyFeeDto>? = null

    /**
     * 53 is exactly 21 prefix characters plus the 31-character class name plus one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
	    append("GeneratedJsonAdapter(").append("CardConfigListDto.MonthlyFeeDto").append(')') }

    override fun fromJson(reader: JsonReader): CardConfigListDto.MonthlyFeeDto {
        var fee: BigDecimal? = null
        var currency: String? = null
        var promotionDetails: CardConfigListDto.PromotionDetailsDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                     fee = nullableBigDecimalAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                     currency = nullableStringAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                     // Delegates the whole nested promotionDetails object, including its unknown
                     // keys and defaults, to that type's adapter.
                     promotionDetails = nullablePromotionDetailsDtoAdapter.fromJson(reader)
                     mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0–2 clear, meaning all three keys arrived. For input of only fee,
        // mask0 is 0xfffffffe, so currency and promotionDetails take their defaults through the
        // reflective branch.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CardConfigListDto.MonthlyFeeDto(
                fee = fee,
                currency = currency,
                promotionDetails = promotionDetails
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardConfigListDto.MonthlyFeeDto> =
                this.constructorRef ?: CardConfigListDto.MonthlyFeeDto::class.java.getDeclaredConstructor(BigDecimal::class.java,
                    String::class.java, CardConfigListDto.PromotionDetailsDto::class.java,
                    java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // The argument order must match the getDeclaredConstructor parameter list above,
            // followed by mask0 and a null marker.
            return localConstructor.newInstance(fee, currency, promotionDetails, mask0, null)
        }
    }

    /**
     * Emits all three keys even when their values are null, and refuses a null root object.
     */
    override fun toJson(writer: JsonWriter, value_: CardConfigListDto.MonthlyFeeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fee")
        nullableBigDecimalAdapter.toJson(writer, value_.fee)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("promotionDetails")
        nullablePromotionDetailsDtoAdapter.toJson(writer, value_.promotionDetails)
        writer.endObject()
    }
}
