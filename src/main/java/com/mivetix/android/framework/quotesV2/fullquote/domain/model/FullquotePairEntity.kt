package com.mivetix.android.framework.quotesV2.fullquote.domain.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * One row of a fullquote: a date, a related quote, a value on a scale, a derivative search, a
 * link, or one or two plain values shown side by side.
 */
sealed interface FullquotePairEntity {

    data class Date(val label: String, val formattedValue: String) : FullquotePairEntity

    data class Quote(val label: String, val formattedValue: String, val quote: QuoteEntity) : FullquotePairEntity

    data class Range(val label: String, val formattedValue: String, val range: FullquoteRangeEntity) : FullquotePairEntity

    data class Search(val searchMapEntry: SearchMapEntryEntity) : FullquotePairEntity

    data class Url(val label: String, val formattedValue: String, val url: String) : FullquotePairEntity

    /** The second of each pair is null when the row holds a single value. */
    data class Value(
        val type: FieldTypeEntity,
        val label: Pair<String, String?>,
        val formattedValue: Pair<String, String?>,
        val fieldId: Pair<String, String?>,
    ) : FullquotePairEntity
}
