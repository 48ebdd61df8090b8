/*
 * Converts a full quote between its domain entity and its transfer form, where each field is
 * stored as a main field plus an optional second one. fromEntity picks a conversion by entity
 * subtype, and toEntity picks one by the first field's type. The nested quote passes through
 * QuoteDto, and search entries become name-to-quantity strings.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.model

import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquoteEntity
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquotePairEntity
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

data class FullquoteDto(
    val fieldPairs: List<Pair<FullquoteFieldDto, FullquoteFieldDto?>>,
    val fullQuote: QuoteDto?,
    val key: String,
    val searchMap: Map<String, String>?
) {
    companion object {
        /**
         * searchMap is never null on this path; an entity with no search entries gives an empty
         * map.
         */
        fun fromEntity(entity: FullquoteEntity) = FullquoteDto(
            fieldPairs = entity.fields.map {
                fromEntityClass(it)
            },
            fullQuote = entity.quote?.let { QuoteDto.fromEntity(it) },
            key = entity.key,
            searchMap = entity.searchMap.map {
                // The search type's enum name becomes the key; toMap keeps the last quantity if
                // two entries share a type.
                it.searchType.name to it.quantity.toString()
            }.toMap()
        )

        /**
         * Only Value can fill the second slot, through fromValueEntity; every other subtype leaves
         * it null.
         */
        private fun fromEntityClass(entity: FullquotePairEntity): Pair<FullquoteFieldDto, FullquoteFieldDto?> {
            return when (entity) {
                is FullquotePairEntity.Date -> {
                    Pair(
                        FullquoteFieldDto.fromDateEntity(entity),
                        null
                    )
                }
                is FullquotePairEntity.Quote -> {
                    Pair(
                        FullquoteFieldDto.fromQuoteEntity(entity),
                        null
                    )
                }
                is FullquotePairEntity.Range -> {
                    Pair(
                        FullquoteFieldDto.fromRangeEntity(entity),
                        null
                    )
                }
                is FullquotePairEntity.Search -> {
                    Pair(
                        FullquoteFieldDto.fromSearchEntity(entity),
                        null
                    )
                }
                is FullquotePairEntity.Url -> {
                    Pair(
                        FullquoteFieldDto.fromUrlEntity(entity),
                        null
                    )
                }
                is FullquotePairEntity.Value -> {
                    FullquoteFieldDto.fromValueEntity(entity)
                }
            }
        }
    }

    /**
     * Fields for which toEntityClass yields null are dropped. A null searchMap becomes empty, and
     * entries with no DTO from fromMapEntry are skipped.
     */
    fun toEntity() = FullquoteEntity(
        fields = fieldPairs.mapNotNull { toEntityClass(it) },
        key = key,
        quote = fullQuote?.toEntity(),
        searchMap = (searchMap ?: emptyMap()).map(SearchMapEntryDto::fromMapEntry).mapNotNull { it?.toEntity() }
    )

    private fun toEntityClass(pair: Pair<FullquoteFieldDto, FullquoteFieldDto?>): FullquotePairEntity? {
        // Only the first field's type picks the branch; the five special types ignore the second
        // field.
        return when (pair.first.fieldType) {
            FieldTypeDto.DATE -> {
                pair.first.toDateEntity()
            }
            FieldTypeDto.PROGRESS_BAR -> {
                // PROGRESS_BAR is how a Range entity is stored, matching fromRangeEntity.
                pair.first.toRangeEntity()
            }
            FieldTypeDto.QUOTE -> {
                pair.first.toQuoteEntity()
            }
            FieldTypeDto.SEARCH -> {
                pair.first.toSearchEntity()
            }
            FieldTypeDto.URL -> {
                pair.first.toUrlEntity()
            }
            else -> {
                // Any other type, such as INT or PRICE, becomes a Value. The first field's label,
                // value and id must be non-null or !! throws NullPointerException; the second
                // field's are optional.
                FullquotePairEntity.Value(
                    type = pair.first.fieldType.toEntity(),
                    label = Pair(pair.first.fieldLabel!!, pair.second?.fieldLabel),
                    formattedValue = Pair(pair.first.displayableValue!!, pair.second?.displayableValue),
                    fieldId = Pair(pair.first.fieldId!!, pair.second?.fieldId)
                )
            }
        }
    }
}
