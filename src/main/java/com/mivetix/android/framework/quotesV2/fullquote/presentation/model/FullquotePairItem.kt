/*
 * Maps each variant of a domain pair entity onto a matching presentation variant, converting
 * nested quotes, ranges, search entries and dates along the way. The companion dispatcher chooses
 * the variant by entity type, while search-map entries skip it and become Search items directly.
 * Value items hold a primary and an optional secondary part for both label and value, which are
 * joined into one string for display.
 */
package com.mivetix.android.framework.quotesV2.fullquote.presentation.model

import com.mivetix.android.framework.quotes.extension.toDate
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquotePairEntity
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.SearchMapEntryEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

sealed interface FullquotePairItem {
    data class Date(
        val label: String,
        val formattedValue: String,
        val date: java.util.Date?
    ) : FullquotePairItem {
        companion object {
            /**
             * The date comes from parsing the formatted text with toDate, so the field is
             * nullable.
             */
            fun fromEntity(entity: FullquotePairEntity.Date) =
                Date(entity.label, entity.formattedValue, entity.formattedValue.toDate())
        }
    }

    data class Quote(
        val label: String,
        val formattedValue: String,
        val quote: QuoteItem,
    ) : FullquotePairItem {
        companion object {
            fun fromEntity(entity: FullquotePairEntity.Quote) =
                Quote(entity.label, entity.formattedValue, QuoteItem.fromEntity(entity.quote))
        }
    }

    data class Range(
        val label: String,
        val formattedValue: String,
        val range: FullquoteRangeItem,
    ) : FullquotePairItem {
        companion object {
            fun fromEntity(entity: FullquotePairEntity.Range) =
                Range(entity.label, entity.formattedValue, FullquoteRangeItem.fromEntity(entity.range))
        }
    }

    data class Search(
        val searchMapEntry: SearchMapEntryItem,
    ) : FullquotePairItem {
        companion object {
            fun fromEntity(entity: FullquotePairEntity.Search) =
                Search(SearchMapEntryItem.fromEntity(entity.searchMapEntry))
        }
    }

    data class Url(
        val label: String,
        val formattedValue: String,
        val url: String,
    ) : FullquotePairItem {
        companion object {
            fun fromEntity(entity: FullquotePairEntity.Url) =
                Url(entity.label, entity.formattedValue, entity.url)
        }
    }

    data class Value(
        val label: Pair<String, String?>,
        val formattedValue: Pair<String, String?>,
        val fieldId: Pair<String, String?>,
    ) : FullquotePairItem {
        companion object {
            fun fromEntity(entity: FullquotePairEntity.Value) =
                Value(entity.label, entity.formattedValue, entity.fieldId)

            /**
             * Joins the primary and secondary parts, so ("Bid", "Ask") becomes "Bid / Ask".
             */
            private const val SEPARATOR = " / "
        }

        /**
         * A null or blank secondary part gives the primary alone, even if that is blank, so
         * ("Bid", null) gives "Bid" and ("", "Ask") gives "Ask".
         */
        fun getFullLabel(): String =
            when {
                label.second.isNullOrBlank() -> label.first
                // The secondary part is non-blank here because the first branch caught null, so
                // the empty fallback is never taken.
                label.first.isBlank() -> label.second ?: ""
                else -> label.first + SEPARATOR + label.second
            }

        /**
         * Follows the same combining rule as getFullLabel, applied to the formatted value parts.
         */
        fun getFullFormattedValue(): String =
            when {
                formattedValue.second.isNullOrBlank() -> formattedValue.first
                formattedValue.first.isBlank() -> formattedValue.second ?: ""
                else -> formattedValue.first + SEPARATOR + formattedValue.second
            }
    }

    companion object {
        /**
         * The when has no else branch, so any new entity variant needs a branch here before the
         * code compiles.
         */
        fun fromEntity(entity: FullquotePairEntity): FullquotePairItem =
            when (entity) {
                is FullquotePairEntity.Date -> Date.fromEntity(entity)
                is FullquotePairEntity.Quote -> Quote.fromEntity(entity)
                is FullquotePairEntity.Range -> Range.fromEntity(entity)
                is FullquotePairEntity.Search -> Search.fromEntity(entity)
                is FullquotePairEntity.Url -> Url.fromEntity(entity)
                is FullquotePairEntity.Value -> Value.fromEntity(entity)
            }

        /**
         * Produces the same Search variant that a search pair entity yields, so both sources look
         * alike downstream.
         */
        fun fromSearchMapEntry(searchMapEntry: SearchMapEntryEntity): FullquotePairItem =
            Search(SearchMapEntryItem.fromEntity(searchMapEntry))
    }
}
