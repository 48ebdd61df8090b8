/*
 * Maps Market tab list types onto tracking screen items, with one function per list family. The
 * components and shares functions accept the shared QuotesListTypeItem and end in an else branch.
 * A type from the other family, or one added later, therefore compiles but silently gets null.
 */
package com.mivetix.android.framework.market.root.ui

import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

/*
 * The tracked screen of each list shown in the Market tab. A list with no screen of its own gives
 * null, which tracks nothing.
 */

/** The index whose components are listed. */
internal fun componentsTrackerScreen(listType: QuotesListTypeItem): TrackerScreenItem? = when (listType) {
    // Each supported index maps onto the components screen of the same name. A new index type must
    // be added here, or it will not be tracked.
    QuotesListTypeItem.AEX25 -> TrackerScreenItem.Market.Quotes.Components.AEX25
    QuotesListTypeItem.ATX -> TrackerScreenItem.Market.Quotes.Components.ATX
    QuotesListTypeItem.BEL20 -> TrackerScreenItem.Market.Quotes.Components.BEL20
    QuotesListTypeItem.CAC40 -> TrackerScreenItem.Market.Quotes.Components.CAC40
    QuotesListTypeItem.DAX -> TrackerScreenItem.Market.Quotes.Components.DAX
    QuotesListTypeItem.DJEuroStoxx50 -> TrackerScreenItem.Market.Quotes.Components.DJEuroStoxx50
    QuotesListTypeItem.DowJones -> TrackerScreenItem.Market.Quotes.Components.DowJones
    QuotesListTypeItem.HEX25 -> TrackerScreenItem.Market.Quotes.Components.HEX25
    QuotesListTypeItem.KFX -> TrackerScreenItem.Market.Quotes.Components.KFX
    QuotesListTypeItem.Nasdaq -> TrackerScreenItem.Market.Quotes.Components.Nasdaq
    QuotesListTypeItem.OMX -> TrackerScreenItem.Market.Quotes.Components.OMX
    QuotesListTypeItem.PFFunds -> TrackerScreenItem.Market.Quotes.Components.PFFunds
    QuotesListTypeItem.SLI -> TrackerScreenItem.Market.Quotes.Components.SLI
    QuotesListTypeItem.SMI -> TrackerScreenItem.Market.Quotes.Components.SMI
    QuotesListTypeItem.SMIM -> TrackerScreenItem.Market.Quotes.Components.SMIM
    QuotesListTypeItem.SPI -> TrackerScreenItem.Market.Quotes.Components.SPI
    else -> null
}

/** The shares list: movers, best turnover or best volume. */
internal fun sharesTrackerScreen(listType: QuotesListTypeItem): TrackerScreenItem? = when (listType) {
    // Only these three share lists have screens. Any index type that reaches this function gives
    // null.
    QuotesListTypeItem.Movers -> TrackerScreenItem.Market.Quotes.Shares.Movers
    QuotesListTypeItem.BestTurnover -> TrackerScreenItem.Market.Quotes.Shares.BestTurnover
    QuotesListTypeItem.BestVolume -> TrackerScreenItem.Market.Quotes.Shares.BestVolume
    else -> null
}

/** The watchlist of personal lists or of personal pages. */
internal fun watchlistTrackerScreen(listType: CustomListTypeEntity): TrackerScreenItem = when (listType) {
    // No else branch, so the result is never null. A new custom list type will not compile until
    // it is given a screen here.
    CustomListTypeEntity.PERSONAL_LIST -> TrackerScreenItem.Market.Watchlist.PersonalList
    CustomListTypeEntity.PERSONAL_PAGE -> TrackerScreenItem.Market.Watchlist.PersonalPage
}
