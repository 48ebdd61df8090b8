/*
 * Converts the domain pair of offer details and an optional quote into the presentation model,
 * with each part going through its own mapper.
 */
package com.mivetix.android.framework.accountV2.offerDetails.presentation.model

import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsWithQuoteEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

internal data class OfferDetailsWithQuoteItem(
    val offerDetails: OfferDetailsItem,
    val quote: QuotesDataItem.QuotesList.Quote?,
) {
    companion object {
        /**
         * A null quote stays null. Otherwise the quote goes through QuoteItem first and then into
         * the list's Quote form.
         */
        fun fromEntity(entity: OfferDetailsWithQuoteEntity) = OfferDetailsWithQuoteItem(
            offerDetails = OfferDetailsItem.fromEntity(entity.offerDetails),
            quote = entity.quote?.let { QuotesDataItem.QuotesList.Quote.fromItem(QuoteItem.fromEntity(it)) },
        )
    }
}
