/*
 * Pairs offer details with a quote, and the quote is nullable, so it may be absent.
 */
package com.mivetix.android.framework.accountV2.offerDetails.domain.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

internal data class OfferDetailsWithQuoteEntity(
    val offerDetails: OfferDetailsEntity,
    val quote: QuoteEntity?,
)
