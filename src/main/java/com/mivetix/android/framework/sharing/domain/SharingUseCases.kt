package com.mivetix.android.framework.sharing.domain

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Links to the public web site's pages of a quote or a news article; the app opens these same
 * links as app links (see AppLinkUseCases). Only the Mivetix label shares, and only Mivetix's own
 * news sections (daily top news, market rumors) have public pages.
 */
class SharingUseCases(
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {
    fun hasQuoteDetailShare(): Flow<Boolean> = whiteLabelUseCases.getWhiteLabel().map { it == WhiteLabelEntity.MIVETIX }

    fun hasNewsShareSection(newsSection: NewsSectionEntity): Flow<Boolean> =
        hasQuoteDetailShare().map { hasShare -> hasShare && newsSection in SHAREABLE_NEWS_SECTIONS }

    /** e.g. https://mivetix.example/fullquote/CH0012032048_4_CHF */
    fun getFullquoteShareLink(stockKey: StockKeyEntity): String =
        "$SHARE_BASE_URL$FULLQUOTE_PATH/${stockKey.toStockKey()}"

    /** e.g. https://mivetix.example/news/daily_top_news/123456 */
    fun getNewsShareLink(newsId: String, newsSection: NewsSectionEntity): String =
        "$SHARE_BASE_URL$NEWS_PATH/${newsSection.name.lowercase(Locale.ROOT)}/$newsId"

    companion object {
        const val SHARE_BASE_URL = "https://mivetix.example/"
        const val FULLQUOTE_PATH = "fullquote"
        const val NEWS_PATH = "news"
        private val SHAREABLE_NEWS_SECTIONS = setOf(NewsSectionEntity.DAILY_TOP_NEWS, NewsSectionEntity.MARKET_RUMORS)
    }
}
