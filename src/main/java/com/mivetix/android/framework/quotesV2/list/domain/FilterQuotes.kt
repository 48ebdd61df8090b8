package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * Filters quote by currency.
 *
 * If [filterValue] is null, this method will simply return [quotes] list.
 *
 * @param filterValue the currency filter value to apply.
 * @param quotes      the quotes list.
 * @return the filtered quotes list.
 */
internal fun filterQuotes(filterValue: String?, quotes: List<QuoteEntity>): List<QuoteEntity> {

    // A null filter returns the same list instance rather than a copy; an empty input or no
    // matching currency yields an empty list.
    if (filterValue == null) {
        return quotes
    }

    val filteredQuotes = mutableListOf<QuoteEntity>()
    for (quoteEntity in quotes) {
        // Exact, case-sensitive match on the currency string.
        if (quoteEntity.currency == filterValue) {
            filteredQuotes.add(quoteEntity)
        }
    }

    return filteredQuotes
}
