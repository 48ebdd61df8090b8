/*
 * Holds one labelled field of a full quote and converts it to and from the FullquotePairEntity
 * variants. Raw data sits in actualValue, and the quote, range and url properties decode it lazily
 * according to fieldType; quote and range go through a Gson round trip in fromJson. The
 * from*Entity factories leave actualValue null and set the typed property directly, except the
 * search factory, which stores a SearchMapEntryDto in actualValue. The to*Entity methods read
 * those properties back and return null when the needed value is absent.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.model

import android.util.Log
import com.google.gson.JsonSyntaxException
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquotePairEntity
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

data class FullquoteFieldDto(
    val actualValue: Any?,
    val displayableValue: String,
    val fieldId: String,
    val fieldLabel: String,
    val fieldType: FieldTypeDto
) {

    // Parsed from actualValue on first access unless set explicitly
    var quote: QuoteDto? = null
        get() {
            // A failed parse leaves the field null, so parsing is tried again on every later read;
            // for any type other than QUOTE this returns null unless a value was assigned.
            if (field == null && fieldType == FieldTypeDto.QUOTE) {
                field = fromJson<QuoteDto>(actualValue)
            }
            return field
        }

    // Parsed from actualValue on first access unless set explicitly
    var range: FullquoteRangeDto? = null
        get() {
            if (field == null && fieldType == FieldTypeDto.PROGRESS_BAR) {
                field = fromJson<FullquoteRangeDto>(actualValue)
            }
            return field
        }

    var url: String? = null
        get() {
            if (field == null && fieldType == FieldTypeDto.URL) {
                // A non-String actualValue gives null here rather than throwing.
                field = actualValue as? String
            }
            return field
        }

    /**
     * Nothing is parsed here: only an actualValue that already is a SearchMapEntryDto, as
     * fromSearchEntity stores it, is returned.
     */
    val searchMap: SearchMapEntryDto? get() = actualValue as? SearchMapEntryDto

    companion object {

        /**
         * The second DTO exists only when both the second formatted value and the second label are
         * present, and it shares the first one's field type; a missing second field id becomes an
         * empty string. valueOf throws if the domain type name has no FieldTypeDto counterpart.
         */
        fun fromValueEntity(entity: FullquotePairEntity.Value): Pair<FullquoteFieldDto, FullquoteFieldDto?> = (entity.run {
            val fieldType = FieldTypeDto.valueOf(type.name)
            FullquoteFieldDto(
                null,
                formattedValue.first,
                fieldId.first,
                label.first,
                fieldType
            ) to formattedValue.second?.let { value ->
                label.second?.let { secondLabel ->
                    FullquoteFieldDto(
                        null,
                        value,
                        fieldId.second ?: "",
                        secondLabel,
                        fieldType
                    )
                }
            }
        })

        fun fromQuoteEntity(entity: FullquotePairEntity.Quote): FullquoteFieldDto {
            return FullquoteFieldDto(
                null,
                entity.formattedValue,
                "",
                entity.label,
                FieldTypeDto.QUOTE
            ).apply {
                quote = QuoteDto.fromEntity(entity.quote)
            }
        }

        fun fromSearchEntity(entity: FullquotePairEntity.Search): FullquoteFieldDto {
            return FullquoteFieldDto(
                SearchMapEntryDto.fromEntity(entity.searchMapEntry),
                "",
                "",
                "",
                FieldTypeDto.SEARCH
            )
        }

        fun fromRangeEntity(entity: FullquotePairEntity.Range): FullquoteFieldDto {
            return FullquoteFieldDto(
                null,
                entity.formattedValue,
                "",
                entity.label,
                FieldTypeDto.PROGRESS_BAR
            ).apply {
                range = FullquoteRangeDto.fromEntity(entity.range)
            }
        }

        fun fromDateEntity(entity: FullquotePairEntity.Date): FullquoteFieldDto {
            return FullquoteFieldDto(
                null,
                entity.formattedValue,
                "",
                entity.label,
                FieldTypeDto.DATE
            )
        }

        fun fromUrlEntity(entity: FullquotePairEntity.Url): FullquoteFieldDto {
            return FullquoteFieldDto(
                null,
                entity.formattedValue,
                "",
                entity.label,
                FieldTypeDto.URL
            ).apply {
                url = entity.url
            }
        }
    }

    fun toQuoteEntity(): FullquotePairEntity.Quote? {
        // runCatching turns any exception thrown while decoding or converting the quote into a
        // null result.
        return runCatching { quote?.toEntity() }.getOrNull()?.let {
            FullquotePairEntity.Quote(fieldLabel, displayableValue, it)
        }
    }

    fun toRangeEntity(): FullquotePairEntity.Range? = range?.toEntity()?.let {
        FullquotePairEntity.Range(fieldLabel, displayableValue, it)
    }

    /**
     * Unlike the other converters this never returns null, since it needs only the label and
     * display text.
     */
    fun toDateEntity(): FullquotePairEntity.Date = FullquotePairEntity.Date(fieldLabel, displayableValue)

    fun toSearchEntity(): FullquotePairEntity.Search? = searchMap?.toEntity()?.let { FullquotePairEntity.Search(it) }

    fun toUrlEntity(): FullquotePairEntity.Url? = url?.let { FullquotePairEntity.Url(fieldLabel, displayableValue, it) }

    /**
     * Serialising data and parsing it again lets any object held in actualValue be read as T; only
     * JsonSyntaxException is caught, so other exceptions reach the caller.
     */
    private inline fun <reified T> fromJson(data: Any?): T? {
        return try {
            data?.let {
                Services.gson.fromJson(
                    Services.gson.toJson(it),
                    T::class.java
                )
            }
        } catch (e: JsonSyntaxException) {
            Log.d("FullquoteFieldDto", "Unable to convert '$data' into a ${T::class}")
            null
        }
    }
}
