package com.mivetix.android.framework.market.detail.domain

import com.mivetix.android.framework.market.detail.domain.model.QuoteDetailComponentsAvailabilityEntity
import com.mivetix.android.framework.market.detail.domain.model.QuoteDetailMenuEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.domain.model.PriceAlertableTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class QuoteDetailUseCases(
    private val quotesListRepository: QuotesListRepositoryInterface,
    private val profileUseCases: ProfileUseCases,
) {

    /** The cached quote first when there is one, then the fresh one. */
    fun getQuote(stockKey: String): Flow<Result<QuoteEntity>> = quotesListRepository.getQuote(stockKey)

    /**
     * The account section needs a logged-in user; the other sections follow what the quote
     * itself offers.
     */
    fun getComponentsAvailability(quote: QuoteEntity): Flow<QuoteDetailComponentsAvailabilityEntity> =
        profileUseCases.isLoggedIn().map { isLoggedIn ->
            QuoteDetailComponentsAvailabilityEntity(
                hasAccountInformation = isLoggedIn && !quote.isIndex && !quote.isCurrency,
                hasNews = quote.hasNews,
                hasOrderbook = quote.hasOrderbook,
                hasPaidPrices = quote.hasPaidPrices,
                hasTrendRadar = quote.hasAnalyseIt,
                hasCorporateCalendar = quote.hasDescription,
                hasCompanyDescription = quote.hasDescription,
            )
        }

    /**
     * Adding to a personal list needs a logged-in user; alerts need a quote that supports them.
     */
    fun getMenuItems(quote: QuoteEntity): Flow<List<QuoteDetailMenuEntity>> =
        profileUseCases.isLoggedIn().map { isLoggedIn ->
            buildList {
                if (isLoggedIn) add(QuoteDetailMenuEntity.ADD_TO_LIST)
                if (quote.isNewsAlertable) add(QuoteDetailMenuEntity.CREATE_NEWS_ALERT)
                if (quote.priceAlertableType != PriceAlertableTypeEntity.NONE) add(QuoteDetailMenuEntity.CREATE_PRICE_ALERT)
            }
        }
}
