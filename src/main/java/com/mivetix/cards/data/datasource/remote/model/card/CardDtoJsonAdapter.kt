/*
 * Converts card JSON objects to CardDto and back with Moshi, matching names against a fixed option
 * list and handing each value to a type-specific adapter built once from the supplied Moshi.
 * Reading gathers every property into local variables. A bit mask records which of the two
 * defaulted boolean properties appeared. The result then comes from calling CardDto's constructor
 * directly or, when a default is still needed, from its default-arguments constructor, found by
 * reflection and cached in constructorRef. Writing emits all twenty properties in the same fixed
 * order, and option indices, mask bits and the reflective parameter list all assume that same
 * property order.
 */
package com.mivetix.cards.data.datasource.remote.model.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class CardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardDto>() {
    /**
     * selectName returns a name's position in this list, so every branch index in fromJson depends
     * on this order; reordering or inserting a name means renumbering those branches and the mask
     * bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "cardTag",
        "cardConfigType",
        "portfolioId",
        "displayName",
        "cardName",
        "limitedPan",
        "masterCurrency",
        "expiration",
        "status",
        "paymentCardConfigurationId",
        "paymentCardTypeName",
        "creationDate",
        "limit",
        "minLimit",
        "maxLimit",
        "isBillable",
        "replacementCard",
        "pendingOperations",
        "cryptoPaymentSettingsAvailable",
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * One instance serves all eleven optional String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cardTag")

    /**
     * javaObjectType asks for the boxed Integer adapter so a JSON null yields null; this one
     * instance serves the four optional Int properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "paymentCardConfigurationId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isBillable")

    private val nullableReplacementCardDtoAdapter: JsonAdapter<ReplacementCardDto?> =
        moshi.adapter(ReplacementCardDto::class.java, emptySet(), "replacementCard")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "pendingOperations",
        )

    /**
     * Holds the reflective default-arguments constructor after its first lookup; volatile so a
     * value stored by one thread is visible to others, though concurrent first calls may each
     * perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CardDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CardDto)"

    override fun fromJson(reader: JsonReader): CardDto {
        var id: Long? = null
        var cardTag: String? = null
        var cardConfigType: String? = null
        var portfolioId: String? = null
        var displayName: String? = null
        var cardName: String? = null
        var limitedPan: String? = null
        var masterCurrency: String? = null
        var expiration: String? = null
        var status: String? = null
        var paymentCardConfigurationId: Int? = null
        var paymentCardTypeName: String? = null
        var creationDate: String? = null
        var limit: Int? = null
        var minLimit: Int? = null
        var maxLimit: Int? = null
        // Starts at false rather than null because the reflective path passes it to a primitive
        // boolean parameter, where null would make newInstance fail; when the key is absent, bit
        // 16 stays set and CardDto's own default replaces this placeholder.
        var isBillable: Boolean? = false
        var replacementCard: ReplacementCardDto? = null
        var pendingOperations: List<String>? = null
        // Same placeholder role as isBillable, tied to bit 19.
        var cryptoPaymentSettingsAvailable: Boolean? = false
        // Bits still set mark parameters whose constructor default must be used
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped with their values; a repeated known key is
            // read again and overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id is required: an explicit null fails here, while an absent key is only caught
                // when the DTO is built.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> cardTag = nullableStringAdapter.fromJson(reader)
                2 -> cardConfigType = nullableStringAdapter.fromJson(reader)
                3 -> portfolioId = nullableStringAdapter.fromJson(reader)
                4 -> displayName = nullableStringAdapter.fromJson(reader)
                5 -> cardName = nullableStringAdapter.fromJson(reader)
                6 -> limitedPan = nullableStringAdapter.fromJson(reader)
                7 -> masterCurrency = nullableStringAdapter.fromJson(reader)
                8 -> expiration = nullableStringAdapter.fromJson(reader)
                9 -> status = nullableStringAdapter.fromJson(reader)
                10 -> paymentCardConfigurationId = nullableIntAdapter.fromJson(reader)
                11 -> paymentCardTypeName = nullableStringAdapter.fromJson(reader)
                12 -> creationDate = nullableStringAdapter.fromJson(reader)
                13 -> limit = nullableIntAdapter.fromJson(reader)
                14 -> minLimit = nullableIntAdapter.fromJson(reader)
                15 -> maxLimit = nullableIntAdapter.fromJson(reader)
                16 -> {
                    isBillable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBillable", "isBillable", reader)
                    // Clearing bit 16 marks isBillable as supplied, e.g. mask0 goes from -1 (all
                    // bits set) to -65537.
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> replacementCard = nullableReplacementCardDtoAdapter.fromJson(reader)
                18 -> pendingOperations = nullableListOfStringAdapter.fromJson(reader)
                19 -> {
                    cryptoPaymentSettingsAvailable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "cryptoPaymentSettingsAvailable",
                            "cryptoPaymentSettingsAvailable",
                            reader,
                        )
                    // With both flags read, mask0 is -1 with bits 16 and 19 cleared, i.e. -589825,
                    // which is exactly the value the direct-constructor check below looks for.
                    mask0 = mask0 and (1 shl 19).inv()
                }
            }
        }
        reader.endObject()

        // Both defaulted properties were present: call the primary constructor directly
        if (mask0 == ((1 shl 16) or (1 shl 19)).inv()) {
            // Both casts hold because reaching this mask value means both booleans were read and
            // checked non-null.
            return CardDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                cardTag = cardTag,
                cardConfigType = cardConfigType,
                portfolioId = portfolioId,
                displayName = displayName,
                cardName = cardName,
                limitedPan = limitedPan,
                masterCurrency = masterCurrency,
                expiration = expiration,
                status = status,
                paymentCardConfigurationId = paymentCardConfigurationId,
                paymentCardTypeName = paymentCardTypeName,
                creationDate = creationDate,
                limit = limit,
                minLimit = minLimit,
                maxLimit = maxLimit,
                isBillable = isBillable as Boolean,
                replacementCard = replacementCard,
                pendingOperations = pendingOperations,
                cryptoPaymentSettingsAvailable = cryptoPaymentSettingsAvailable as Boolean,
            )
        }

        // Otherwise use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<CardDto> = this.constructorRef
            ?: CardDto::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                ReplacementCardDto::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Arguments follow the reflective lookup order: the twenty properties, then mask0, whose
        // set bits tell the constructor which parameters take CardDto's defaults, then null for
        // the marker parameter. Example: JSON with isBillable but no
        // cryptoPaymentSettingsAvailable leaves mask0 = -65537, so bit 19 is set and the passed
        // false is ignored in favour of the default.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            cardTag,
            cardConfigType,
            portfolioId,
            displayName,
            cardName,
            limitedPan,
            masterCurrency,
            expiration,
            status,
            paymentCardConfigurationId,
            paymentCardTypeName,
            creationDate,
            limit,
            minLimit,
            maxLimit,
            isBillable,
            replacementCard,
            pendingOperations,
            cryptoPaymentSettingsAvailable,
            mask0,
            null,
        )
    }

    /**
     * A null DTO throws instead of producing JSON null. Optional properties go through the
     * nullable adapters, which emit JSON null for null values; Moshi's writer drops such
     * name/value pairs unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: CardDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("cardTag")
        nullableStringAdapter.toJson(writer, value_.cardTag)

        writer.name("cardConfigType")
        nullableStringAdapter.toJson(writer, value_.cardConfigType)

        writer.name("portfolioId")
        nullableStringAdapter.toJson(writer, value_.portfolioId)

        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)

        writer.name("cardName")
        nullableStringAdapter.toJson(writer, value_.cardName)

        writer.name("limitedPan")
        nullableStringAdapter.toJson(writer, value_.limitedPan)

        writer.name("masterCurrency")
        nullableStringAdapter.toJson(writer, value_.masterCurrency)

        writer.name("expiration")
        nullableStringAdapter.toJson(writer, value_.expiration)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.name("paymentCardConfigurationId")
        nullableIntAdapter.toJson(writer, value_.paymentCardConfigurationId)

        writer.name("paymentCardTypeName")
        nullableStringAdapter.toJson(writer, value_.paymentCardTypeName)

        writer.name("creationDate")
        nullableStringAdapter.toJson(writer, value_.creationDate)

        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)

        writer.name("minLimit")
        nullableIntAdapter.toJson(writer, value_.minLimit)

        writer.name("maxLimit")
        nullableIntAdapter.toJson(writer, value_.maxLimit)

        writer.name("isBillable")
        // Both flags are always written as true or false, even when reading filled them from
        // defaults.
        booleanAdapter.toJson(writer, value_.isBillable)

        writer.name("replacementCard")
        nullableReplacementCardDtoAdapter.toJson(writer, value_.replacementCard)

        writer.name("pendingOperations")
        nullableListOfStringAdapter.toJson(writer, value_.pendingOperations)

        writer.name("cryptoPaymentSettingsAvailable")
        booleanAdapter.toJson(writer, value_.cryptoPaymentSettingsAvailable)

        writer.endObject()
    }
}
